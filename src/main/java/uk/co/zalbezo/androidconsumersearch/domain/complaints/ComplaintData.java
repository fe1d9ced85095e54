/*
 * Plain mutable bean for a complaint: every field has a getter and setter, none is checked, and
 * all are null until set.
 */
package uk.co.zalbezo.androidconsumersearch.domain.complaints;

import java.io.Serializable;

/**
 * A complaint as sent to the service; every field is written to the request body.
 */
public class ComplaintData implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Names, email and telephone are stored exactly as given, with no trimming or format check
     * here.
     */
    private String forename;
    private String surname;
    private String email;
    private String telephone;
    private String message;
    /**
     * type is free text; nothing in this class limits which values it takes.
     */
    private String type;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(final String telephone) {
        this.telephone = telephone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
