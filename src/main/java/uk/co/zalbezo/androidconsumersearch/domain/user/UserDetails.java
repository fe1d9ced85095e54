/*
 * Mutable serializable bean for a person's title, names, email, telephone and postcode, each with
 * a plain getter and setter and null until set.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Contact details a user enters on enquiry forms (and the name held for the signed-in account).
 * Every field is exposed, so enquiry requests built on this class send them in their body.
 */
public class UserDetails implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes details serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    @Expose private String title;
    @Expose private String forename;
    @Expose private String surname;
    @Expose private String emailAddress;
    @Expose private String telephone;
    @Expose private String postcode;

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getForename() {
        return forename;
    }

    public void setForename(final String forename) {
        this.forename = forename;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(final String surname) {
        this.surname = surname;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(final String telephone) {
        this.telephone = telephone;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(final String postcode) {
        this.postcode = postcode;
    }
}
