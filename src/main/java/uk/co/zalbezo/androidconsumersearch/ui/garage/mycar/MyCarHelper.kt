/*
 * Stateless helpers for the garage's My Car screens. They reset dependent manual-entry fields in a
 * map, pop part-exchange and My Car fragments off a FragmentManager, build the add-car click
 * handler, send a car update event, and build MyCar request objects from part-exchange or VDS
 * vehicles. Each method works only on what it is passed.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar

import android.content.res.Resources
import android.view.View
import androidx.fragment.app.FragmentManager
import java.util.TreeMap
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.ManualEntryItem
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarServiceData
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation
import uk.co.zalbezo.androidconsumersearch.domain.vds.VdsVehicleOption
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.partex.AboutYourVehiclePartExchangeFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.partex.PartExPersonalDetailsFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.partex.PartExPersonalDetailsFullScreenFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.partex.PartExUpdateMileageFragment
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.convertDateForRequest

internal object MyCarHelper {
    /**
     * Sets each listed item's value to null, inserting the key if absent, so cleared fields stay
     * in the map as keys; a null map does nothing.
     */
    fun <V> putItemsAsKeys(
        manualEntryItems: TreeMap<ManualEntryItem, V?>?,
        vararg items: ManualEntryItem
    ) {
        manualEntryItems?.let {
            for (item in items) {
                manualEntryItems[item] = null
            }
        }
    }

    /**
     * Clears an item and the items that depend on it: clearing MODEL nulls MODEL, VARIANT and
     * DERIVATIVE but keeps MAKE; clearing MAKE nulls all four; other items clear only themselves.
     */
    @JvmStatic
    fun clearField(
        item: ManualEntryItem,
        manualEntryItems: TreeMap<ManualEntryItem, VdsVehicleOption?>
    ) {
        when (item) {
            ManualEntryItem.MAKE ->
                putItemsAsKeys(
                    manualEntryItems,
                    item,
                    ManualEntryItem.MODEL,
                    ManualEntryItem.VARIANT,
                    ManualEntryItem.DERIVATIVE
                )
            ManualEntryItem.MODEL ->
                putItemsAsKeys(
                    manualEntryItems,
                    item,
                    ManualEntryItem.VARIANT,
                    ManualEntryItem.DERIVATIVE
                )
            ManualEntryItem.VARIANT ->
                putItemsAsKeys(manualEntryItems, item, ManualEntryItem.DERIVATIVE)
            else -> putItemsAsKeys(manualEntryItems, item)
        }
    }

    /**
     * Removes the three part-exchange detail and mileage fragments first, then the manual-entry
     * and vehicle-details fragments, and AboutYourVehiclePartExchangeFragment last.
     */
    @JvmStatic
    fun removePreviousPartExFragments(fragmentManager: FragmentManager) {
        FragmentHelper.removeFragmentAndPopStack(fragmentManager, PartExPersonalDetailsFragment::class.java)
        FragmentHelper.removeFragmentAndPopStack(fragmentManager, PartExPersonalDetailsFullScreenFragment::class.java)
        FragmentHelper.removeFragmentAndPopStack(fragmentManager, PartExUpdateMileageFragment::class.java)
        removePreviousMyCarFragments(fragmentManager)
        FragmentHelper.removeFragmentAndPopStack(fragmentManager, AboutYourVehiclePartExchangeFragment::class.java)
    }

    @JvmStatic
    fun removePreviousMyCarFragments(fragmentManager: FragmentManager) {
        FragmentHelper.removeFragmentAndPopStack(fragmentManager, ManualEntryFragment::class.java)
        FragmentHelper.removeFragmentAndPopStack(fragmentManager, VehicleDetailsFragment::class.java)
    }

    /**
     * After the removals, looks up the full-page advert fragment by its class-name tag and
     * refreshes its navigation config; with no such fragment, only the removals happen.
     */
    @JvmStatic
    fun removeAndUpdatePartExFragments(fragmentManager: FragmentManager) {
        removePreviousPartExFragments(fragmentManager)
        (fragmentManager.findFragmentByTag(FullPageAdvertFragment::class.java.name) as BaseFragment?)?.updateNavConfig()
    }

    /**
     * The listener keeps the cars list and service data passed now; replacing those objects later
     * needs a new listener.
     */
    @JvmStatic
    fun getAddCarClickListener(
        cars: List<MyCar>?,
        serviceData: MyCarServiceData?,
        resources: Resources,
        fragmentManager: FragmentManager,
        eventBus: EventBus
    ): View.OnClickListener {
        return View.OnClickListener { v ->
            onAddCarClicked(
                eventBus,
                cars,
                serviceData,
                resources,
                fragmentManager,
                v
            )
        }
    }

    private fun onAddCarClicked(
        eventBus: EventBus,
        cars: List<MyCar>?,
        serviceData: MyCarServiceData?,
        resources: Resources,
        fragmentManager: FragmentManager,
        v: View?
    ) {
        // Tracked on every click, including blocked ones.
        LinkTracker.trackAddYourCar(eventBus)
        // The dialog shows only when both values are non-null and the count equals maxCars;
        // otherwise the add-car event is raised.
        if (cars != null && serviceData != null && cars.size == serviceData.maxCars) {
            ATDialogFactory.showAlertDialog(
                R.string.limit_reached, resources.getString(R.string.five_car_limit_reached),
                fragmentManager
            )
        } else {
            eventBus.activateSystemEvent(SystemEvent.OPEN_ADD_MY_CAR)
        }
    }

    /**
     * Sends REQUEST_UPDATE_MY_CAR carrying the changed car only when both cars are non-null and
     * differ by equals; equal or missing cars send nothing.
     */
    @JvmStatic
    fun updateCar(
        myCarBeforeChanges: MyCar?,
        myCarAfterChanges: MyCar?,
        eventBus: EventBus
    ) {
        if (myCarBeforeChanges != null && myCarAfterChanges != null && myCarBeforeChanges != myCarAfterChanges) {
            eventBus.activateSystemEvent(
                SystemEvent.REQUEST_UPDATE_MY_CAR,
                EventBus.createEventParam(EventKey.MY_CAR, myCarAfterChanges)
            )
        }
    }

    /**
     * Pops back to MyCarAddCarFragment when a fragment with that class-name tag exists, otherwise
     * to MyCarFragment.
     */
    @JvmStatic
    fun dismissFragments(fragmentManager: FragmentManager) {
        // Navigate back
        if (fragmentManager.findFragmentByTag(MyCarAddCarFragment::class.java.name) != null) {
            FragmentHelper.popStackToFragment(fragmentManager, MyCarAddCarFragment::class.java)
        } else {
            FragmentHelper.popStackToFragment(fragmentManager, MyCarFragment::class.java)
        }
    }

    /**
     * Only id, title and mileage are set; other MyCar fields keep their constructor defaults.
     */
    @JvmStatic
    fun createMyCarForRequest(myCarId: String?, title: String, mileage: String): MyCar {
        return MyCar(
            title = title,
            mileage = mileage,
            myCarId = myCarId
        )
    }

    /**
     * Maps fields one to one, using the string form of the registration date; derivative is left
     * unset, unlike createMyCarFromVdsVehicle.
     */
    @JvmStatic
    fun convertPartExVehicleToMyCar(partExVehicle: DetailedVehicle): MyCar {
        return MyCar(
            vrm = partExVehicle.vrm,
            mileage = partExVehicle.mileage,
            atDerivativeId = partExVehicle.atDerivativeId,
            make = partExVehicle.make,
            model = partExVehicle.model,
            colour = partExVehicle.colour,
            firstRegistrationDate = partExVehicle.firstRegistrationDateAsString,
            myCarValuation = partExVehicle.valuation,
            vmsImageUrl = partExVehicle.imageUri
        )
    }

    fun createMyCarFromVdsVehicle(vdsVehicle: VdsVehicle) =
        MyCar(
            vrm = vdsVehicle.vrm,
            mileage = vdsVehicle.mileage,
            firstRegistrationDate = vdsVehicle.firstRegistrationDate.convertDateForRequest(),
            atDerivativeId = vdsVehicle.derivativeId,
            colour = vdsVehicle.colour,
            make = vdsVehicle.makeName,
            model = vdsVehicle.modelName,
            derivative = vdsVehicle.derivativeName,
            vmsImageUrl = vdsVehicle.imageURL
        )

    /**
     * False for a null valuation, a null anywhere in the chain, or a value whose toInt is 0; any
     * other value gives true.
     */
    @JvmStatic
    fun hasPartExValue(myCarValuation: MyCarValuation?): Boolean =
        (myCarValuation?.partExValue?.goodCondition?.toInt() ?: 0) != 0

}
