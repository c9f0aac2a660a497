package com.sytetor.blasttrivia;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytetor.blasttrivia.soap.CreateAccountCallback;
import com.sytetor.blasttrivia.soap.UpdateUserCallback;
import com.sytetor.blasttrivia.soap.UpdatePasswordRequest;
import com.sytetor.blasttrivia.soap.UserImageLoader;
import com.sytetor.blasttrivia.soap.UserProfile;
import com.sytetor.blasttrivia.soap.UserSignInCallback;
import com.sytetor.blasttrivia.soap.UserSignInRequest;
import com.sytetor.blasttrivia.soap.UserTask;
import com.sytetor.blasttrivia.soap.UserUpdateRequest;
import com.sytetor.blasttrivia.util.AesCrypto;

/**
 * User data store for the game. Keeps the profile and the
 * encrypted score values in shared preferences and wraps
 * the remote user requests.
 */
public final class UserSession {
    /**
     * The "user" file holds the profile fields and the image string.
     */
    private SharedPreferences userPrefs;
    /**
     * The "scores" file holds only the encrypted counter strings written by saveUser.
     */
    private SharedPreferences scorePrefs;
    
    /**
     * May be null; every handler checks it before calling.
     */
    ServiceListener listener;
    
    private Context context;
    
    /**
     * @param context the context used to open the preferences
     * @param listener session listener, may be null
     */
    public UserSession(Context context, ServiceListener listener) {
        // Both files use MODE_PRIVATE, so only this app reads them.
        userPrefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        scorePrefs = context.getSharedPreferences("scores", Context.MODE_PRIVATE);
        this.listener = listener;
        this.context = context;
    }
    
    /**
     * Sends the profile with a sign-in request; a successful
     * response is saved locally, and every response is passed to the listener.
     * 
     * @param user - profile to send
     */
    public final void syncUser(final UserProfile user) {
        // The handler saves the returned user only on return code 0, but passes every response to
        // onLoginResult.
        UserSignInCallback callback = new UserResultHandler(this);
        UserSignInRequest request = new UserSignInRequest(user, callback);
        request.execute();
    }
    
    /**
     * Sends the profile with a create-account request; a successful
     * response is saved locally, and every response is passed to the listener.
     * 
     * @param user - profile to send
     */
    public final void createAccount(final UserProfile user) {
        // The handler saves the returned user only on code 0, but passes every response to
        // onCreateAccountResult.
        CreateAccountCallback callback = new CreateAccountHandler(this);
        UserTask request = new UserTask(user, callback);
        request.execute();
    }
    
    /**
     * Sends the profile to the server; on success it is
     * saved locally.
     * 
     * @param user - the profile to save to the server
     */
    public final void syncProfile(final UserProfile user) {
        // On code 0 the handler saves this same profile, not data from the response.
        UpdateUserCallback callback = new SaveProfileHandler(this, user);
        UserUpdateRequest request = new UserUpdateRequest(user, callback);
        request.execute();
    }
    
    /**
     * Sends the password change to the server; on success
     * the profile is saved locally with the new authenticator.
     * 
     * @param user - the profile to save to the server
     * @param newPasswordHash - the new password's hash
     */
    public final void updatePassword(final UserProfile user, final String newPasswordHash) {
        // On code 0 the handler saves the profile passed here, carrying the new hash.
        UpdateUserCallback callback = new SavePasswordHandler(this, user, newPasswordHash);
        UpdatePasswordRequest request = new UpdatePasswordRequest(user, newPasswordHash, callback);
        request.execute();
    }
    
    /**
     * Constructs a user object from locally stored data.
     * 
     * @return user profile with game results attached
     */
    public final UserProfile loadUser() {
        UserProfile user = new UserProfile();
        
        user.setId(getId());
        user.setDisplayName(getUsername());
        user.setEmail(getEmail());
        // Key mapping: enc_mode0 is games played, 1 is score, 2 is answered, 3 is correct and 4 is
        // incorrect. It must match saveUser.
        user.setScore(readEncryptedInt("enc_mode1"));
        user.setQuestionsAnswered(readEncryptedInt("enc_mode2"));
        user.setQuestionsCorrect(readEncryptedInt("enc_mode3"));
        user.setQuestionsIncorrect(readEncryptedInt("enc_mode4"));
        user.setGamesPlayed(readEncryptedInt("enc_mode0"));
        user.setAuthenticatorPlain(getAuthenticator());
        user.setFbAuthenticatorPlain(getFbAuthenticator());
        user.setSlUserId(userPrefs.getString("user_id", null));
        
        return user;
    }
    
    /**
     * Stores the specified user to local preferences.
     * 
     * @param user - the user object to store
     */
    public final void saveUser(final UserProfile user) {
        // Profile fields are committed before any score is encrypted, so a failed encryption never
        // loses them.
        SharedPreferences.Editor prefs = userPrefs.edit();
        
        prefs.putLong("id", user.getId());
        prefs.putString("username", user.getDisplayName());
        prefs.putString("email", user.getEmail());
        prefs.putString("authenticator", user.getAuthenticator());
        prefs.putString("fbAuthenticator", user.getFbAuthenticator());
        
        // commit() writes synchronously, before the score editor is opened.
        prefs.commit();
        
        // encrypt and store scores
        final SharedPreferences.Editor lockbox = scorePrefs.edit();
        
        // Each counter is encrypted on its own. If one throws, that key keeps its old value and
        // the others are still written.
        try {
            // The same getAndroidId(context) value must be used as in readEncryptedInt, or reads
            // fail and return 0.
            final String locked = AesCrypto.encryptAes(AesCrypto.getAndroidId(context), Integer.toString(user.getScore()));
            lockbox.putString("enc_mode1", locked);
        } catch (Exception e) {
            // no op
        }
        
        try {
            final String locked = AesCrypto.encryptAes(AesCrypto.getAndroidId(context), Integer.toString(user.getGamesPlayed()));
            lockbox.putString("enc_mode0", locked);
        } catch (Exception e) {
            // no op
        }
        
        try {
            final String locked = AesCrypto.encryptAes(AesCrypto.getAndroidId(context), Integer.toString(user.getQuestionsAnswered()));
            lockbox.putString("enc_mode2", locked);
        } catch (Exception e) {
            // no op
        }
        
        try {
            final String locked = AesCrypto.encryptAes(AesCrypto.getAndroidId(context), Integer.toString(user.getQuestionsCorrect()));
            lockbox.putString("enc_mode3", locked);
        } catch (Exception e) {
            // no op
        }
        
        try {
            final String locked = AesCrypto.encryptAes(AesCrypto.getAndroidId(context), Integer.toString(user.getQuestionsIncorrect()));
            lockbox.putString("enc_mode4", locked);
        } catch (Exception e) {
            // no op
        }
        
        // A single commit writes every counter that encrypted without error.
        lockbox.commit();
    }
    
    /**
     * Starts loading the user's image; the result is stored
     * by the handler.
     */
    public final void fetchUserImage() {
        // The handler stores the fetched image and then notifies the listener, if one is set.
        UserImageLoader loader = new UserImageLoader(this.getId(), new ImageFetchHandler(this));
        loader.fetchImage();
    }
    
    /**
     * Gets the stored image of the user.
     * 
     * @return image string or null if no image 
     */
    public final String getImage() {
        String image = userPrefs.getString("image", null);
        
        return image;
    }
    
    /**
     * Stores the image string of the user.
     * 
     * @param imageBase64 image data
     */
    public final void setImage(final String imageBase64) {
        SharedPreferences.Editor prefs = userPrefs.edit();
        
        prefs.putString("image", imageBase64);
        
        prefs.commit();
    }
    
    /**
     * Convenience method for fetching the user ID.
     * 
     * @return user ID, or -1 if none is stored
     */
    public final long getId() {
        return userPrefs.getLong("id", -1L);
    }
    
    /**
     * Convenience method for fetching the username.
     * 
     * @return user's name
     */
    public final String getUsername() {
        return userPrefs.getString("username", null);
    }
    
    /**
     * Convenience method for fetching the user email.
     * 
     * @return user's email
     */
    public final String getEmail() {
        return userPrefs.getString("email", null);
    }
    
    /**
     * Convenience method for getting the authenticator.
     * 
     * @return authenticator token, or an empty string
     */
    public final String getAuthenticator() {
        return userPrefs.getString("authenticator", "");
    }
    
    /**
     * Returns the stored fbAuthenticator, or an empty string when none is stored.
     */
    public final String getFbAuthenticator() {
        return userPrefs.getString("fbAuthenticator", "");
    }
    
    /**
     * Utility for pulling an encrypted integer from local
     * storage. 
     * 
     * @param location - the key to read
     * @return integer contained in the location, or 0
     */
    private int readEncryptedInt(final String location) {
        // Any exception from decrypting or parsing leaves the result at 0, so missing, corrupt and
        // non-numeric entries all read as 0.
        final String locked = scorePrefs.getString(location, "");
        
        int returnValue = 0;
        
        try {
            final String androidId = AesCrypto.getAndroidId(context);
            
            returnValue = Integer.parseInt(AesCrypto.decryptAes(androidId, locked));
        } catch (Exception e) {
            // no-op
        }
        
        return returnValue;
    }
}
