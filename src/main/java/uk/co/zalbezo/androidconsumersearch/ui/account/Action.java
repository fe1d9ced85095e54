/*
 * Selects and builds the prompt shown in the account screen header from the user's adverts and
 * saved cars. Each constant overrides shouldShow, which inspects the AccountViewModel (and, for
 * some, preferences or resources) and returns either null, meaning the prompt does not apply, or
 * an anonymous AccountAction bound to the advert, car or reminder it found. That action's execute
 * fires a SystemEvent on the EventBus and then records a header-button click with the constant's
 * button text. getFormattedTitle and getFormattedSubtitle fill the constant's templates. Only
 * CAR_HAS_DATES uses the plural-resource constructor and getMyCarForDaysLeft.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.mma.Status;
import uk.co.zalbezo.androidconsumersearch.domain.mma.json.ManageMyAdAdvert;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.mma.MMAListItem;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtils;

/**
 * All actions, titles and subtext for 'myCars' and 'MMA' where the Account screen may choose from.
 */
public enum Action implements AccountsNotification {
    /*****
     *
     * MMA
     *
     *****/

    ONE_DAY_EXPIRY("Advert %s ends today", "Do you want to continue your advert?", "Rebook") {
        // Picks the first published advert whose days-to-expiry is exactly 0; adverts ending in 1
        // to 3 days are left to THREE_DAY_EXPIRY. Returns null when the sorted map is null or no
        // published advert matches.
        @Override
        public AccountAction shouldShow(final AccountViewModel model, Resources res, AppPreferences prefs) {
            LinkedHashMap<Status, List<ManageMyAdAdvert>> adverts = model.getSortedAdverts();
            if (adverts != null) {
                // Relies on the sorted map holding a PUBLISHED list whenever the map itself is
                // non-null, because size() is called on the result directly.
                List<ManageMyAdAdvert> published = adverts.get(Status.PUBLISHED);

                if (published.size() > 0) {
                    for (final ManageMyAdAdvert advert : published) {
                        if (advert.getNumberOfDaysToExpiry() == 0) {
                            return new AccountAction() {
                                @Override
                                public void execute(EventBus eventBus) {
                                    // The advert id is the only parameter passed with the rebook
                                    // event from this prompt.
                                    Map<EventKey, Object> params = EventBus.createEventParam(EventKey.ADVERT_ID, advert.getId());

                                    eventBus.activateSystemEvent(SystemEvent.OPEN_REBOOK_FROM_ACCOUNT, params);
                                    LinkTracker.trackMyAccountHeaderButton(eventBus, getButtonText());
                                }

                                @Override
                                public String getFormattedTitle() {
                                    // With no registration the fallback fits the template, giving
                                    // "Advert for your caravan ends today"; with registration
                                    // AB12CDE it gives "Advert AB12CDE ends today".
                                    return String.format(getTitle(), valueOrDefault(advert.getRegistration(), "for your caravan"));
                                }

                                @Override
                                public String getFormattedSubtitle() {
                                    return getBody();
                                }
                            };
                        }
                    }
                }
            }
            return null;
        }
    },

    /**
     * Covers adverts with 1 to 3 days left inclusive and takes the first match in published-list
     * order. Because 0 is excluded, it never overlaps ONE_DAY_EXPIRY.
     */
    THREE_DAY_EXPIRY("Advert for %s expires soon", "Your advert ends in %s days", "Rebook") {
        @Override
        public AccountAction shouldShow(AccountViewModel model, Resources res, AppPreferences prefs) {
            LinkedHashMap<Status, List<ManageMyAdAdvert>> sortedAdverts = model.getSortedAdverts();
            if (sortedAdverts != null) {
                List<ManageMyAdAdvert> published = sortedAdverts.get(Status.PUBLISHED);

                if (published.size() > 0) {
                    for (final ManageMyAdAdvert advert : published) {
                        if (advert.getNumberOfDaysToExpiry() > 0 && advert.getNumberOfDaysToExpiry() <= 3) {
                            return new AccountAction() {
                                @Override
                                public void execute(EventBus eventBus) {
                                    Map<EventKey, Object> params = EventBus.createEventParam(EventKey.ADVERT_ID, advert.getId());

                                    eventBus.activateSystemEvent(SystemEvent.OPEN_REBOOK_FROM_ACCOUNT, params);
                                    LinkTracker.trackMyAccountHeaderButton(eventBus, getButtonText());
                                }

                                @Override
                                public String getFormattedTitle() {
                                    return String.format(getTitle(), valueOrDefault(advert.getRegistration(), "your caravan"));
                                }

                                @Override
                                public String getFormattedSubtitle() {
                                    // The day count is read again at display time, so 2 gives
                                    // "Your advert ends in 2 days".
                                    return String.format(getBody(), advert.getNumberOfDaysToExpiry());
                                }
                            };

                        }
                    }
                }
            }
            return null;
        }
    },

    /**
     * Applies whenever at least one published advert exists, and always uses the first one in the
     * list, whatever its expiry.
     */
    LIVE_ADVERT("Advert for %s is online", "%s days to go", "Manage advert") {
        @Override
        public AccountAction shouldShow(AccountViewModel model, Resources res, AppPreferences prefs) {
            LinkedHashMap<Status, List<ManageMyAdAdvert>> sortedAdverts = model.getSortedAdverts();
            // The null test short-circuits before the PUBLISHED list is read; like the expiry
            // prompts, this needs a non-null PUBLISHED entry in a non-null map.
            boolean hasAdverts = sortedAdverts != null && sortedAdverts.get(Status.PUBLISHED).size() > 0;
            if (!hasAdverts) {
                return null;
            }


            final ManageMyAdAdvert advert = sortedAdverts.get(Status.PUBLISHED).get(0);
            return new AccountAction() {
                @Override
                public void execute(EventBus eventBus) {
                    // The advert is wrapped as a published list item and sent under MMA_ADS inside
                    // a new ArrayList holding just that item.
                    MMAListItem item = new MMAListItem(advert, Status.PUBLISHED);
                    eventBus.activateSystemEvent(SystemEvent.LAUNCH_MANAGE_MY_AD_ACTIVITY, EventBus.createEventParam(EventKey.MMA_ADS, new ArrayList<>(Collections.singletonList(item))));
                    LinkTracker.trackMyAccountHeaderButton(eventBus, getButtonText());
                }

                @Override
                public String getFormattedTitle() {
                    return String.format(getTitle(), valueOrDefault(advert.getRegistration(), "your caravan"));
                }

                @Override
                public String getFormattedSubtitle() {
                    return String.format(getBody(), advert.getNumberOfDaysToExpiry());
                }
            };
        }
    },

    /**
     * Offers relisting for the first expired advert, but only while
     * ATDateUtils.isMoreThan7DaysFromTime is false for its end time; otherwise it gives null.
     */
    EXPIRED_AD("%s still for sale?", "Your advert is no longer online", "List again") {
        @Override
        public AccountAction shouldShow(AccountViewModel model, Resources res, AppPreferences prefs) {
            LinkedHashMap<Status, List<ManageMyAdAdvert>> sortedAdverts = model.getSortedAdverts();
            // A null or empty map and a missing or empty EXPIRED list each return null before any
            // advert is read.
            if (sortedAdverts == null || sortedAdverts.isEmpty()) {
                return null;
            }

            List<ManageMyAdAdvert> expiredAdverts = sortedAdverts.get(Status.EXPIRED);
            if (expiredAdverts == null || expiredAdverts.isEmpty()) {
                return null;
            }

            final ManageMyAdAdvert advert = expiredAdverts.get(0);

            // The list is known to be non-empty at this point, so the result hinges on the
            // end-date test; getEndDate() is dereferenced and must be non-null.
            boolean shouldShow = expiredAdverts.size() > 0 && !ATDateUtils.isMoreThan7DaysFromTime(advert.getEndDate().getTime());

            if (!shouldShow) {
                return null;
            }

            return new AccountAction() {
                @Override
                public void execute(EventBus eventBus) {
                    Map<EventKey, Object> paramsMap = EventBus.createEventParam(EventKey.ADVERT_ID, advert.getId());
                    eventBus.activateSystemEvent(SystemEvent.OPEN_REBOOK_FROM_ACCOUNT, paramsMap);
                    LinkTracker.trackMyAccountHeaderButton(eventBus, getButtonText());
                }

                @Override
                public String getFormattedTitle() {
                    // When there is no registration, the fallback makes the whole title "Is your
                    // caravan still for sale?".
                    return String.format(getTitle(), valueOrDefault(advert.getRegistration(), "Is your caravan"));
                }

                @Override
                public String getFormattedSubtitle() {
                    return getBody();
                }
            };
        }
    },

    /*****
     *
     * My Car
     *
     *****/

    NO_MY_CAR("What's it worth?", "Add your car and find out its value", "Add your car") {
        // Valuation prompt for users with no saved cars, further gated by the my-car action time
        // stored in preferences.
        @Override
        public AccountAction shouldShow(final AccountViewModel model, Resources res, final AppPreferences prefs) {
            long twoMonths = 2;
            // Even month counts such as 0, 2 or 4 pass, and odd ones such as 1 or 3 fail;
            // twoMonths is a long, so the remainder is taken in long arithmetic.
            boolean shouldShow = ATDateUtils.numberOfMonthsBetweenDates(prefs.getMyCarActionTime()) % twoMonths == 0;
            // The month gate is computed first, and an empty car list is also required;
            // getMyCarList must not return null.
            shouldShow = shouldShow && model.getMyCarList().isEmpty();

            if (shouldShow) {
                return new AccountAction() {
                    @Override
                    public void execute(EventBus eventBus) {
                        eventBus.activateSystemEvent(SystemEvent.OPEN_ADD_MY_CAR);
                        LinkTracker.trackMyAccountHeaderButton(eventBus, getButtonText());
                    }

                    @Override
                    public String getFormattedTitle() {
                        return getTitle();
                    }

                    @Override
                    public String getFormattedSubtitle() {
                        return getBody();
                    }
                };
            }
            return null;
        }
    },

    /**
     * Fires the same OPEN_ADD_MY_CAR event as NO_MY_CAR but has no date gate, so any user with an
     * empty car list qualifies.
     */
    NO_MY_CAR_ALTERNATE("Want a reminder when it's MOT time?", "We will send you handy reminders", "Add") {
        @Override
        public AccountAction shouldShow(AccountViewModel model, Resources res, AppPreferences prefs) {
            boolean shouldShow = model.getMyCarList().isEmpty();

            if (shouldShow) {
                return new AccountAction() {
                    @Override
                    public void execute(EventBus eventBus) {
                        eventBus.activateSystemEvent(SystemEvent.OPEN_ADD_MY_CAR);
                        LinkTracker.trackMyAccountHeaderButton(eventBus, getButtonText());
                    }

                    @Override
                    public String getFormattedTitle() {
                        return getTitle();
                    }

                    @Override
                    public String getFormattedSubtitle() {
                        return getBody();
                    }
                };
            }
            return null;
        }
    },

    /**
     * Targets the first car that has at least one reminder and no reminder with a date set.
     */
    NO_MY_CAR_DATES("Never miss important dates", "Get handy reminders for things like MOT", "Add your dates") {
        @Override
        public AccountAction shouldShow(final AccountViewModel model, Resources res, AppPreferences prefs) {
            ArrayList<MyCar> myCarList = model.getMyCarList();
            final List<ReminderDate> tempReminderDates = new ArrayList<>();

            // Each car's reminders are scanned in order: undated ones are collected, and the first
            // dated one clears the list and ends that car's scan. For example, [undated, undated]
            // leaves two entries and yields an action for that car, while [undated, dated] leaves
            // none. A car with no reminders adds none, so the next car is tried.
            for (final MyCar car : myCarList) {
                for (ReminderDate reminderDate : car.getReminderDates()) {
                    if (reminderDate.getDate() != null) {
                        tempReminderDates.clear();
                        break;
                    } else {
                        tempReminderDates.add(reminderDate);
                    }
                }

                // A non-empty list here means every reminder of this car lacked a date, so the
                // action is bound to this car and the search stops.
                if (!tempReminderDates.isEmpty()) {
                    return new AccountAction() {
                        @Override
                        public void execute(EventBus eventBus) {
                            // Opens the car profile with the car and the model's service data;
                            // unlike the mileage and reminder prompts, no extra key marks a
                            // section to open.
                            Map<EventKey, Object> params = new HashMap<>();
                            params.put(EventKey.MY_CAR, car);
                            params.put(EventKey.MY_CAR_SERVICE_DATA, model.getServiceData());

                            eventBus.activateSystemEvent(SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY, params);
                            LinkTracker.trackMyAccountHeaderButton(eventBus, getButtonText());
                        }

                        @Override
                        public String getFormattedTitle() {
                            return getTitle();
                        }

                        @Override
                        public String getFormattedSubtitle() {
                            return getBody();
                        }
                    };
                }
            }
            return null;
        }
    },

    /**
     * Picks the first saved car whose last-modified time ATDateUtils.is90DaysOrMoreFromNow
     * accepts.
     */
    UPDATE_MILEAGE("Is your mileage up-to-date?", "Keep your car's value current", "Update mileage") {
        @Override
        public AccountAction shouldShow(final AccountViewModel model, Resources res, AppPreferences prefs) {
            for (final MyCar car : model.getMyCarList()) {
                if (ATDateUtils.is90DaysOrMoreFromNow(car.getTimeLastModified())) {
                    return new AccountAction() {
                        @Override
                        public void execute(EventBus eventBus) {
                            Map<EventKey, Object> params = new HashMap<>();

                            params.put(EventKey.MY_CAR, car);
                            params.put(EventKey.MY_CAR_SERVICE_DATA, model.getServiceData());
                            // The OPEN_MILEAGE flag is what separates this launch from the plain
                            // profile launch used by NO_MY_CAR_DATES.
                            params.put(EventKey.OPEN_MILEAGE, true);

                            eventBus.activateSystemEvent(SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY, params);
                            LinkTracker.trackMyAccountHeaderButton(eventBus, getButtonText());
                        }

                        @Override
                        public String getFormattedTitle() {
                            return getTitle();
                        }

                        @Override
                        public String getFormattedSubtitle() {
                            return getBody();
                        }
                    };
                }
            }
            return null;
        }
    },

    /**
     * Finds the first dated reminder, across cars in list order, whose date ATDateUtils.isToday
     * accepts. Undated reminders are skipped, so the Calendar is never set from null.
     */
    REMINDER_EXPIRES_TODAY("%s due today", "%1$s for %2$s is due today", "Update date") {
        @Override
        public AccountAction shouldShow(final AccountViewModel model, Resources res, AppPreferences prefs) {
            for (final MyCar car : model.getMyCarList()) {
                for (final ReminderDate reminderDate : car.getReminderDates()) {
                    if (reminderDate.getDate() != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(reminderDate.getDate());

                        if (ATDateUtils.isToday(calendar)) {
                            return new AccountAction() {
                                @Override
                                public void execute(EventBus eventBus) {
                                    Map<EventKey, Object> params = new HashMap<>();

                                    params.put(EventKey.MY_CAR, car);
                                    params.put(EventKey.MY_CAR_SERVICE_DATA, model.getServiceData());
                                    params.put(EventKey.OPEN_REMINDER_DATE, reminderDate);

                                    eventBus.activateSystemEvent(SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY, params);
                                    LinkTracker.trackMyAccountHeaderButton(eventBus, getButtonText());
                                }

                                @Override
                                public String getFormattedTitle() {
                                    String type = reminderDate.getType();
                                    // Types other than MOT (matched case-insensitively) are
                                    // lower-cased with the UK locale and then capitalised, so
                                    // "SERVICE" gives "Service due today"; an MOT type keeps its
                                    // own casing.
                                    String displayType = !type.equalsIgnoreCase("MOT") ? StringUtils.capitalize(type.toLowerCase(Locale.UK)) : type;
                                    return String.format(getTitle(), displayType);
                                }

                                @Override
                                public String getFormattedSubtitle() {
                                    String type = reminderDate.getType();
                                    // The body always uses the lower-case-then-capitalise form,
                                    // unlike the title, and fills %1$s with that type and %2$s
                                    // with the car's getVrm().
                                    return String.format(getBody(), StringUtils.capitalize(type.toLowerCase(Locale.UK)), car.getVrm());
                                }
                            };
                        }
                    }
                }
            }
            return null;
        }
    },

    /**
     * Built with the plural-resource constructor, so body is null and the subtitle must come from
     * res through getBodyPlural.
     */
    CAR_HAS_DATES("%s due soon", R.plurals.my_car_account_action_expiry, "Update date") {
        @Override
        public AccountAction shouldShow(final AccountViewModel model, final Resources res, AppPreferences prefs) {
            List<MyCar> carList = model.getMyCarList();
            // Looks for a reminder exactly 1 day away, then 7, then 30, and keeps the first hit.
            // Only these three exact differences qualify, so a reminder 5 days away matches none
            // and the prompt returns null.
            MyCarActionData foundData = getMyCarForDaysLeft(carList, 1);

            if (foundData == null) {
                foundData = getMyCarForDaysLeft(carList, 7);
            }

            if (foundData == null) {
                foundData = getMyCarForDaysLeft(carList, 30);
            }

            if (foundData != null) {
                // Copied into a final local so the anonymous class can capture it, since foundData
                // is reassigned above.
                final MyCarActionData actionData = foundData;
                return new AccountAction() {
                    @Override
                    public void execute(EventBus eventBus) {
                        Map<EventKey, Object> params = new HashMap<>();
                        params.put(EventKey.MY_CAR, actionData.getMyCar());
                        params.put(EventKey.MY_CAR_SERVICE_DATA, model.getServiceData());
                        params.put(EventKey.OPEN_REMINDER_DATE, actionData.getReminderDate());
                        eventBus.activateSystemEvent(SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY, params);

                        LinkTracker.trackMyAccountHeaderButton(eventBus, getButtonText());
                    }

                    @Override
                    public String getFormattedTitle() {
                        String type = actionData.getReminderDate().getType();
                        String displayType = !type.equalsIgnoreCase("MOT") ? StringUtils.capitalize(type.toLowerCase(Locale.UK)) : type;
                        return String.format(getTitle(), displayType);
                    }

                    @Override
                    public String getFormattedSubtitle() {
                        String type = actionData.getReminderDate().getType();
                        // getQuantityString picks the plural form for the day count, for example 1
                        // versus 7. The chosen string is then formatted with the car's getVrm(),
                        // the capitalised type and the days left, in that order.
                        String body = res.getQuantityString(getBodyPlural(), actionData.getDaysLeft());
                        return String.format(body, actionData.getVrm(), StringUtils.capitalize(type.toLowerCase(Locale.UK)), actionData.getDaysLeft());
                    }
                };
            }

            return null;
        }
    },

    /**
     * Prompt with no conditions: shouldShow never returns null, and execute fires SHARE_APP.
     */
    EMPTY_ACTION("Share the app", "Share the Carmarket app with your friends", "Share") {
        @Override
        public AccountAction shouldShow(AccountViewModel model, Resources res, AppPreferences prefs) {
            return new AccountAction() {
                @Override
                public void execute(EventBus eventBus) {
                    eventBus.activateSystemEvent(SystemEvent.SHARE_APP);
                    LinkTracker.trackMyAccountHeaderButton(eventBus, getButtonText());
                }

                @Override
                public String getFormattedTitle() {
                    return getTitle();
                }

                @Override
                public String getFormattedSubtitle() {
                    return getBody();
                }
            };
        }
    };

    /**
     * Title template, passed through String.format by the actions that insert a registration or
     * reminder type.
     */
    private final String title;
    /**
     * Body text or template; null for the constant built with a plural resource id.
     */
    private final String body;
    /**
     * Plural resource id read only by CAR_HAS_DATES; 0 for constants built with a body string.
     */
    private final int bodyPlural;
    /**
     * Label that every execute also passes to LinkTracker.trackMyAccountHeaderButton.
     */
    private final String buttonText;


    /**
     * Text-body form; bodyPlural is left at 0.
     */
    Action(String title, String body, String buttonText) {
        this.title = title;
        this.body = body;
        this.bodyPlural = 0;
        this.buttonText = buttonText;
    }

    /**
     * Plural form; body is null, so getBody() returns null for constants built this way.
     */
    Action(String title, int bodyPlural, String buttonText) {
        this.title = title;
        this.body = null;
        this.bodyPlural = bodyPlural;
        this.buttonText = buttonText;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getBodyPlural() {
        return bodyPlural;
    }

    /**
     * Gathers dated reminders while walking the cars. It returns a MyCarActionData for the first
     * reminder whose ATDateUtils.getDateDifference from now equals daysLeft exactly, built with
     * the car of the current outer iteration. It returns null when nothing matches.
     */
    public MyCarActionData getMyCarForDaysLeft(List<MyCar> carList, int daysLeft) {
        List<ReminderDate> tempReminderDates = new ArrayList<>();
        for (MyCar car : carList) {
            for (ReminderDate reminderDate : car.getReminderDates()) {
                if (reminderDate.getDate() != null) {
                    tempReminderDates.add(reminderDate);
                }
            }

            for (ReminderDate reminderDate : tempReminderDates) {
                // A fresh Date is taken for each comparison, so every reminder is measured against
                // the moment it is checked.
                Date now = new Date();
                Date dateToCheck = reminderDate.getDate();
                if (daysLeft == ATDateUtils.getDateDifference(now, dateToCheck)) {
                    return new MyCarActionData(car, reminderDate, daysLeft);
                }
            }
        }
        return null;
    }

    /**
     * Substitutes the default only for null; an empty registration string is used as it is.
     */
    private static String valueOrDefault(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }
}
