package uk.co.zalbezo.androidconsumersearch.domain.user.json;

import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationContext;

/**
 * Request body for user registration. The email is held as the username.
 */
public class RegistrationData
{
    private String username;
    private String password;
    private String registrationJourney;
    private boolean newsletter;
    private boolean thirdParty;

    public RegistrationData(String email, String password, RegistrationContext registrationContext, boolean newsletterOptIn, boolean thirdPartyOptIn)
    {
        this.username = email;
        this.password = password;
        // Throws if registrationContext is null, because its value is read here.
        this.registrationJourney = registrationContext.getRegistrationContextValue();
        this.newsletter = newsletterOptIn;
        this.thirdParty = thirdPartyOptIn;
    }

    public String getPassword()
    {
        return password;
    }

    public String getRegistrationJourney()
    {
        return registrationJourney;
    }

    public String getUsername()
    {
        return username;
    }

    public boolean isNewsletter()
    {
        return newsletter;
    }

    public boolean isThirdParty()
    {
        return thirdParty;
    }

    //region setters
    public void setPassword(String password) {this.password = password;}

    public void setRegistrationJourney(String registrationJourney) {this.registrationJourney = registrationJourney;}

    public void setUsername(String username) {this.username = username;}
    //endregion

}
