package com.altazo.common.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belredex.allysian.SkylabApplication;

/**
 * Builds an intent for a screen and starts it, from a context, an activity or a fragment.
 */
public class IntentHelp {

    /** An intent with no target, e.g. a result intent. */
    public static IntentAction build() {
        return new IntentAction(null, null, new Intent());
    }

    /** Starts from the application, so the new screen gets a task of its own. */
    public static IntentAction build(Class<?> target) {
        Context context = SkylabApplication.getInstance();
        return new IntentAction(context, null, new Intent(context, target)).setStartNewTask();
    }

    /** Started from outside an activity (the application), the screen gets a task of its own. */
    public static IntentAction build(Context context, Class<?> target) {
        IntentAction action = new IntentAction(context, null, new Intent(context, target));
        return context instanceof Activity ? action : action.setStartNewTask();
    }

    public static IntentAction build(Fragment fragment, Class<?> target) {
        return new IntentAction(fragment.getContext(), fragment, new Intent(fragment.getContext(), target));
    }

    /** Either may be null: a fragment alone gives its context. */
    public static IntentAction build(Activity activity, Fragment fragment, Class<?> target) {
        Context context = activity != null ? activity : fragment.getContext();
        return new IntentAction(context, fragment, new Intent(context, target));
    }

    public static class IntentAction {
        private final Context context;
        private final Fragment fragment;
        private final Intent intent;
        private boolean finish;

        IntentAction(Context context, Fragment fragment, Intent intent) {
            this.context = context;
            this.fragment = fragment;
            this.intent = intent;
        }

        public IntentAction setExtras(Bundle extras) {
            if (extras != null) {
                intent.putExtras(extras);
            }
            return this;
        }

        /** Finish the starting activity once the new screen is started. */
        public IntentAction setFinish(boolean finish) {
            this.finish = finish;
            return this;
        }

        public IntentAction setStartNewTask() {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return this;
        }

        public IntentAction setClearOldTask() {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return this;
        }

        public Intent getIntent() {
            return intent;
        }

        public void startActivity() {
            if (fragment != null) {
                fragment.startActivity(intent);
            } else {
                context.startActivity(intent);
            }
            finishIfAsked();
        }

        /** Needs an activity or a fragment to return the result to. */
        public void startActivityForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                throw new IllegalStateException("startActivityForResult needs an Activity or a Fragment");
            }
            finishIfAsked();
        }

        private void finishIfAsked() {
            if (finish && context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
