/*
 * Carries a user's account data between the app and the SOAP service. The parsing constructor
 * fills fields by property name from a SoapObject reply, and the KvmSerializable methods let
 * ksoap2 write and rebuild the object through sixteen fixed indexes. The three index methods must
 * stay aligned: getProperty, getPropertyInfo and setProperty each map the same index to the same
 * field, from email at 0 to id at 15. The authenticator setters pass values through Sha1Hasher
 * before storing them, while the Plain setters, parsing and setProperty store the text as given.
 */
package com.sytetor.blasttrivia.soap;

import java.util.Hashtable;

import com.sytetor.blasttrivia.util.Sha1Hasher;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class UserProfile implements KvmSerializable {
    /**
     * Starts at -1 and keeps that value until the parsing constructor, setId or setProperty
     * assigns another.
     */
    private long id = -1;
    private String email;
    private boolean verified;
    /**
     * Travels under the wire name access, not accessLevel, in both parsing and serialization.
     */
    private int accessLevel;
    private long lastLogin;
    private long createdOn;
    private int score;
    private String displayName;
    /**
     * Written by setSlUserId, parsing and setProperty, and sent at index 6; no getter reads it.
     */
    private String slUserId;
    private boolean enabled;
    private int questionsAnswered;
    private int questionsCorrect;
    private int questionsIncorrect;
    private int gamesPlayed;
    /**
     * Holds the setAuthenticator result, or a raw value from parsing, setAuthenticatorPlain or
     * setProperty.
     */
    private String authenticator;
    private String fbAuthenticator;
    
    // Constructor for creating usable object
    public UserProfile() {
    }

    // Constructor for parsing soap result
    public UserProfile(SoapObject input) {

        // Properties are matched by name, so their order in the reply does not matter; unknown
        // names are skipped, and fields absent from the reply keep their defaults, such as id -1.
        int thisPropertyCount = input.getPropertyCount();
        for (int i = 0; i < thisPropertyCount; i++) {
            PropertyInfo info = new PropertyInfo();
            input.getPropertyInfo(i, info);
            String name = info.getName();
            if (name.equals("id")) {
                // Number fields parse the property's text, so a non-numeric value throws
                // NumberFormatException out of the constructor and no profile is built.
                id = Long.parseLong(input.getProperty(i).toString());
            } else if (name.equals("email")) {
                email = input.getProperty(i).toString();
                // The literal anyType{} text is stored as an empty string, so readers of email get
                // no placeholder text.
                if (email.equals("anyType{}"))
                    email = "";
            } else if (name.equals("verified")) {
                // Boolean.parseBoolean gives true only for the text true, in any letter case, so
                // any other value, including anyType{}, gives false.
                verified = Boolean.parseBoolean(input.getProperty(i)
                        .toString());
            } else if (name.equals("access")) {
                accessLevel = Integer.parseInt(input.getProperty(i).toString());
            } else if (name.equals("lastLogin")) {
                lastLogin = Long.parseLong(input.getProperty(i).toString());
            } else if (name.equals("createdOn")) {
                createdOn = Long.parseLong(input.getProperty(i).toString());
            } else if (name.equals("score")) {
                score = Integer.parseInt(input.getProperty(i).toString());
            } else if (name.equals("displayName")) {
                displayName = input.getProperty(i).toString();
                if (displayName.equals("anyType{}"))
                    displayName = "";
            } else if (name.equals("slUserId")) {
            	// Unlike email, displayName and the authenticators, this field keeps anyType{}
            	// exactly as it arrives.
            	slUserId = input.getProperty(i).toString();
            } else if (name.equals("enabled")) {
                enabled = Boolean.parseBoolean(input.getProperty(i).toString());
            } else if (name.equals("questionsAnswered")) {
                questionsAnswered = Integer.parseInt(input.getProperty(i).toString());
            } else if (name.equals("questionsCorrect")) {
                questionsCorrect = Integer.parseInt(input.getProperty(i).toString());
            } else if (name.equals("questionsIncorrect")) {
                questionsIncorrect = Integer.parseInt(input.getProperty(i).toString());
            } else if (name.equals("gamesPlayed")) {
                gamesPlayed = Integer.parseInt(input.getProperty(i).toString());
            } else if (name.equals("authenticator")) {
                authenticator = input.getProperty(i).toString();
                if (authenticator.equals("anyType{}"))
                	authenticator = "";
            } else if (name.equals("fbAuthenticator")) {
                fbAuthenticator = input.getProperty(i).toString();
                if (fbAuthenticator.equals("anyType{}"))
                	fbAuthenticator = "";
            }
        }
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final int getScore() {
        return score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final void setSlUserId(String slUserId) {
        this.slUserId = slUserId;
    }

    public final int getQuestionsAnswered() {
        return this.questionsAnswered;
    }

    public final void setQuestionsAnswered(int questionsAnswered) {
        this.questionsAnswered = questionsAnswered;
    }

    public final int getQuestionsCorrect() {
        return this.questionsCorrect;
    }

    public final void setQuestionsCorrect(int questionsCorrect) {
        this.questionsCorrect = questionsCorrect;
    }

    public final int getQuestionsIncorrect() {
        return this.questionsIncorrect;
    }

    public final void setQuestionsIncorrect(int questionsIncorrect) {
        this.questionsIncorrect = questionsIncorrect;
    }

    public final int getGamesPlayed() {
        return this.gamesPlayed;
    }

    public final void setGamesPlayed(int gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    public final String getAuthenticator() {
        return authenticator;
    }

    // Stores the hashed value; keeps the plain value if hashing fails
    public final void setAuthenticator(String authenticator) {
        String x = authenticator;
        try {
            // Any exception from Sha1Hasher is swallowed, so the field then holds the input
            // unchanged and the caller gets no signal.
            x = Sha1Hasher.sha1Hex(x);
        } catch (Exception exception) {
            // ignore the exception
        }
        this.authenticator = x;    


    }

    /**
     * Stores the value as given and skips Sha1Hasher, the same way parsing and setProperty store
     * this field.
     */
    public final void setAuthenticatorPlain(String authenticator) {
        this.authenticator = authenticator;
    }

    public final String getFbAuthenticator() {
        return fbAuthenticator;
    }

    // Stores the hashed value; keeps the plain value if hashing fails
    public final void setFbAuthenticator(String fbAuthenticator) {
        String x = fbAuthenticator;
        try {
            // As with setAuthenticator, a failed hash leaves the input value stored, with no error
            // reported.
            x = Sha1Hasher.sha1Hex(x);
        } catch (Exception exception) {
            // ignore the exception
        }
        this.fbAuthenticator = x;    

    }

    public final void setFbAuthenticatorPlain(String fbAuthenticator) {
        // Stores the value without hashing.
        this.fbAuthenticator = fbAuthenticator;
    }




    @Override
    public final Object getProperty(int index) {
        // Indexes outside 0 to 15 return null. Example: index 2 returns accessLevel boxed as an
        // Integer, and index 15 returns id as a Long. This order is separate from the parsing
        // constructor, which goes by name.
        Object result = null;
        switch (index) {
        case 0:
            result = email;
            break;
        case 1:
            result = verified;
            break;
        case 2:
            result = accessLevel;
            break;
        case 3:
            result = lastLogin;
            break;
        case 4:
            result = createdOn;
            break;
        case 5:
            result = displayName;
            break;
        case 6:
            result = slUserId;
            break;                
        case 7:
            result = enabled;
            break;
        case 8:
            result = score;
            break;
        case 9:
            result = questionsAnswered;
            break;
        case 10:
            result = questionsCorrect;
            break;
        case 11:
            result = questionsIncorrect;
            break;
        case 12:
            result = gamesPlayed;
            break;
        case 13:
            result = authenticator;
            break;
        case 14:
            result = fbAuthenticator;
            break;
        case 15:
            result = id;
            break;
        
        }
        return result;
    }


    @Override
    public final int getPropertyCount() {
        // Must equal the number of cases in the three index switches; a new field needs the same
        // new index in all three and a higher count here.
        return 16;
    }

    @Override
    public final void getPropertyInfo(int index, Hashtable hashtable,
            PropertyInfo info) {
        // Each index gets the same field as in getProperty, so ksoap2 writes matching names and
        // types; for example, 2 is access as INTEGER_CLASS and 15 is id as LONG_CLASS. Indexes
        // outside 0 to 15 leave info unchanged.
        switch (index) {
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "email";
            break;
        case 1:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "verified";
            break;
        case 2:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "access";
            break;
        case 3:
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "lastLogin";
            break;
        case 4:
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "createdOn";
            break;
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "displayName";
            break;
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "slUserId";
            break;            
        case 7:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "enabled";
            break;
        case 8:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "score";
            break;
        case 9:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "questionsAnswered";
            break;
        case 10:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "questionsCorrect";
            break;
        case 11:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "questionsIncorrect";
            break;
        case 12:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "gamesPlayed";
            break;
        case 13:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "authenticator";
            break;
        case 14:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fbAuthenticator";
            break;
        case 15:
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "id";
            break;
        
        }
    }

    @Override
    public final void setProperty(int index, Object value) {
        // Rebuilds one field from the text of a value when ksoap2 reads an object of this type,
        // and stores authenticator values without hashing. Non-numeric text for a number field
        // throws NumberFormatException, and indexes outside 0 to 15 are ignored.
        switch (index) {
        case 0:
            email = value.toString();
            break;
        case 1:
            // As in the parsing constructor, any text other than true gives false.
            verified = Boolean.parseBoolean(value.toString());
            break;
        case 2:
            accessLevel = Integer.parseInt(value.toString());
            break;
            
        case 3:
            lastLogin = Long.parseLong(value.toString());
            break;
        case 4:
            createdOn = Long.parseLong(value.toString());
            break;
        case 5:
            displayName = value.toString();
            break;
        case 6:
        	slUserId = value.toString();
            break;   
        case 7:
            enabled = Boolean.parseBoolean(value.toString());
            break;
        case 8:
            score = Integer.parseInt(value.toString());
            break;
        case 9:
        	questionsAnswered = Integer.parseInt(value.toString());
            break;
        case 10:
        	questionsCorrect = Integer.parseInt(value.toString());
            break;
        case 11:
        	questionsIncorrect = Integer.parseInt(value.toString());
            break;
        case 12:
        	gamesPlayed = Integer.parseInt(value.toString());
            break;
        case 13:
            authenticator = value.toString();
            break;
        case 14:
        	fbAuthenticator = value.toString();
            break;
        case 15:
            // id is also last here, matching index 15 in getProperty and getPropertyInfo.
            id = Long.parseLong(value.toString());
            break;
        }
    }
}
