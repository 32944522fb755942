/*
 * Shows an AlertDialog list built from the arguments that newInstance stores: title, button texts,
 * choices, mode and request type. The checked array, one flag per choice, is shared by the list
 * callbacks, tell and onSaveInstanceState, and it survives a restart through the saved state. Any
 * shown button, or cancelling, calls tell, which hands the listener the choices whose flags are
 * set. The listener is not part of the arguments. After a restart it stays null until setListener
 * is called again, and until then tell reports nothing.
 */
package com.altazo.common.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that lets the user pick from a list of choices: one ({@link #MODE_SINGLE_CHOICE}) or any number
 * (the other modes, such as {@link #MODE_MULTIPLE_CHOICE_SWITCH}). The listener learns which button was
 * pressed and the choices picked, with the request type the dialog was made with.
 */
public class ListChoiceSelectDialogFragment extends DialogFragment {

    /**
     * Only this value is compared; any other mode, null included, gives the multi-choice list.
     */
    public static final String MODE_SINGLE_CHOICE = "SingleChoice";
    public static final String MODE_MULTIPLE_CHOICE_SWITCH = "MultipleChoiceSwitch";

    private static final String ARG_TITLE = "title";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_NEUTRAL = "neutral";
    private static final String ARG_CHOICES = "choices";
    private static final String ARG_MODE = "mode";
    private static final String ARG_REQUEST_TYPE = "request_type";
    private static final String STATE_CHECKED = "checked";

    public enum ButtonType {
        POSITIVE, NEGATIVE, NEUTRAL
    }

    public interface IListChoiceSelectListener {
        /**
         * choices holds the picked choices in list order; it is an empty list when none is picked.
         */
        void onListChoiceSelected(int requestType, ButtonType type, List<Choice> choices, DialogFragment dialogFragment);
    }

    /** One entry: the caller's id for it and the text shown. */
    public static class Choice implements Parcelable {

        /**
         * Reads the fields in the order writeToParcel writes them: id, then display.
         */
        public static final Creator<Choice> CREATOR = new Creator<Choice>() {
            @Override
            public Choice createFromParcel(Parcel in) {
                return new Choice(in.readInt(), in.readString());
            }

            @Override
            public Choice[] newArray(int size) {
                return new Choice[size];
            }
        };

        private final int id;
        private final String display;

        public Choice(int id, String display) {
            this.id = id;
            this.display = display;
        }

        public int getId() {
            return id;
        }

        public String getDisplay() {
            return display;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(display);
        }
    }

    /**
     * Not kept in the arguments or the saved state, so it is null after the fragment is recreated.
     */
    private IListChoiceSelectListener listener;
    /**
     * Flag i belongs to choice i; the array is sized or restored in onCreateDialog.
     */
    private boolean[] checked;

    /** A null button text leaves that button out. */
    public static ListChoiceSelectDialogFragment newInstance(String title, String positive, String negative, String neutral,
                                                             ArrayList<Choice> choices, String mode, int requestType) {
        ListChoiceSelectDialogFragment fragment = new ListChoiceSelectDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_POSITIVE, positive);
        args.putString(ARG_NEGATIVE, negative);
        args.putString(ARG_NEUTRAL, neutral);
        // A null list is stored as an empty one, so onCreateDialog can always take its size.
        args.putParcelableArrayList(ARG_CHOICES, choices != null ? choices : new ArrayList<>());
        args.putString(ARG_MODE, mode);
        args.putInt(ARG_REQUEST_TYPE, requestType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(IListChoiceSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // The dialog expects arguments made by newInstance, which always stores a list under this
        // key.
        final ArrayList<Choice> choices = args.getParcelableArrayList(ARG_CHOICES);
        final int requestType = args.getInt(ARG_REQUEST_TYPE);
        final boolean single = MODE_SINGLE_CHOICE.equals(args.getString(ARG_MODE));
        // Restored flags bring back the user's picks after a restart; a first start has every flag
        // false.
        checked = savedInstanceState != null && savedInstanceState.getBooleanArray(STATE_CHECKED) != null
                ? savedInstanceState.getBooleanArray(STATE_CHECKED) : new boolean[choices.size()];
        String[] items = new String[choices.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = choices.get(i).getDisplay();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity()).setTitle(args.getString(ARG_TITLE));
        if (single) {
            // -1 leaves no row checked. If several flags are set, the last one wins; for example,
            // flags [true, false, true] give 2.
            int selected = -1;
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    selected = i;
                }
            }
            // Tapping row 1 of 3 sets the flags to [false, true, false], so at most one flag is
            // ever set in single mode.
            builder.setSingleChoiceItems(items, selected, (dialog, which) -> {
                for (int i = 0; i < checked.length; i++) {
                    checked[i] = i == which;
                }
            });
        } else {
            // The builder shows the initial state from the same array, and the callback keeps each
            // flag equal to its row.
            builder.setMultiChoiceItems(items, checked, (dialog, which, isChecked) -> checked[which] = isChecked);
        }
        // A button is added only when its text is non-null; with all three null, only cancelling
        // reaches the listener.
        if (args.getString(ARG_POSITIVE) != null) {
            builder.setPositiveButton(args.getString(ARG_POSITIVE), (dialog, which) -> tell(requestType, ButtonType.POSITIVE, choices));
        }
        if (args.getString(ARG_NEGATIVE) != null) {
            builder.setNegativeButton(args.getString(ARG_NEGATIVE), (dialog, which) -> tell(requestType, ButtonType.NEGATIVE, choices));
        }
        if (args.getString(ARG_NEUTRAL) != null) {
            builder.setNeutralButton(args.getString(ARG_NEUTRAL), (dialog, which) -> tell(requestType, ButtonType.NEUTRAL, choices));
        }
        return builder.create();
    }

    /**
     * Collects in list order; for example, flags [false, true, true] over choices A, B, C give [B,
     * C].
     */
    private void tell(int requestType, ButtonType type, List<Choice> choices) {
        if (listener == null) {
            return;
        }
        List<Choice> picked = new ArrayList<>();
        for (int i = 0; i < choices.size(); i++) {
            if (checked[i]) {
                picked.add(choices.get(i));
            }
        }
        listener.onListChoiceSelected(requestType, type, picked, this);
    }

    /** Leaving the dialog without a button counts as the negative button. */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Reports the picks made so far, under the request type from the arguments, just as the
        // negative button would.
        tell(args.getInt(ARG_REQUEST_TYPE), ButtonType.NEGATIVE, args.getParcelableArrayList(ARG_CHOICES));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same array the list writes to is saved, so picks not yet confirmed by a button
        // outlive a restart.
        outState.putBooleanArray(STATE_CHECKED, checked);
    }
}
