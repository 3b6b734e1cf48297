package com.google.firebase.installations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * STAND-IN for Firebase Installations (the served com.google.firebase:firebase-installations needs a
 * Firebase project's keys and registers with Google's servers): getId() gives this installation's id, a
 * random one made on first use and kept in the app's private preferences, as the real one is kept on the
 * device until the app is removed.
 */
public final class FirebaseInstallations {
    private static final String PREFS = "firebase_installations_stand_in";
    private static final String KEY_ID = "fid";
    private static FirebaseInstallations sInstance;

    private FirebaseInstallations() {
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstallations();
        }
        return sInstance;
    }

    public Task<String> getId() {
        try {
            return Tasks.forResult(id());
        } catch (ReflectiveOperationException | RuntimeException e) {
            return Tasks.forException(new IllegalStateException("No installation id", e));
        }
    }

    private static synchronized String id() throws ReflectiveOperationException {
        @SuppressLint("PrivateApi")
        Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
