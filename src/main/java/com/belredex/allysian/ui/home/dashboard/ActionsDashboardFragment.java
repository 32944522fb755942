/*
 * Builds one checkbox per task of a category passed in as JSON in the fragment arguments, tracks
 * the ticked tasks in tick order, and on Done splits them by how each is verified. Ticked tasks
 * are also appended to the shared task repository, and the last one becomes the static task the
 * selfie screens read. The listener is a plain field, not an argument, so after the system
 * recreates the dialog it is null until set again, and Done then only closes.
 */
package com.belredex.allysian.ui.home.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.data.repository.ActionTasksUpdateRepository;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing the tasks of one category (an action of the dashboard). The user ticks the
 * tasks done; "Done" hands their hashkeys on: tasks that lead to a web link are recorded directly
 * (onUpdateURLTasks), the others go through the camera (onUpdateTasks).
 */
public class ActionsDashboardFragment extends DialogFragment {

    private static final String ARG_CATEGORY = "category";
    private static final String ARG_TITLE = "title";

    /** The task chosen last, read by the screens that upload a selfie for it. */
    public static TaskTypeResponse taskTypeResponse;

    private onDashBoardListener listener;
    private Activity groupsActivity;
    private Category category;
    private final List<Category.Task> checkedTasks = new ArrayList<>();

    public static ActionsDashboardFragment newInstance(Category category, String title) {
        ActionsDashboardFragment fragment = new ActionsDashboardFragment();
        Bundle args = new Bundle();
        // Stored as a JSON string so the category survives in the arguments, which the fragment
        // keeps across recreation.
        args.putString(ARG_CATEGORY, new Gson().toJson(category));
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(onDashBoardListener listener) {
        this.listener = listener;
    }

    /** The screen (group profile) the dialog was opened from. */
    public void setGroupsActivity(Activity groupsActivity) {
        this.groupsActivity = groupsActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_actions_dashboard, container, false);
        Bundle args = getArguments();
        // Without arguments, category stays null and the dialog shows no title and no tasks.
        category = args == null ? null : new Gson().fromJson(args.getString(ARG_CATEGORY), Category.class);
        ((TextView) view.findViewById(R.id.tvDashboardTitle)).setText(args == null ? null : args.getString(ARG_TITLE));
        LinearLayout tasksContainer = view.findViewById(R.id.llDashboardTasks);
        if (category != null && category.tasks != null) {
            for (Category.Task task : category.tasks) {
                CheckBox checkBox = new CheckBox(inflater.getContext());
                checkBox.setText(task.title);
                // Checking adds the task and unchecking removes it, so checkedTasks holds only
                // what is ticked at Done, in the order it was ticked.
                checkBox.setOnCheckedChangeListener((button, checked) -> {
                    if (checked) {
                        checkedTasks.add(task);
                    } else {
                        checkedTasks.remove(task);
                    }
                });
                tasksContainer.addView(checkBox);
            }
        }
        view.findViewById(R.id.btnDashboardDone).setOnClickListener(v -> onDone());
        return view;
    }

    /** Records the choice and hands the hashkeys on, then closes. Nothing ticked: just closes. */
    void onDone() {
        List<String> cameraTasks = new ArrayList<>();
        List<String> urlTasks = new ArrayList<>();
        ActionTasksUpdateRepository repository = ActionTasksUpdateRepository.getInstance();
        for (Category.Task task : checkedTasks) {
            repository.getTaskList().add(task);
            repository.getClickedSubtasks().add(task);
            TaskTypeResponse type = new TaskTypeResponse();
            type.cloneFromTask(task);
            // This field is overwritten on each pass, so with task A ticked before task B it ends
            // up describing B.
            taskTypeResponse = type;
            // A task goes to the URL list only when it has a link and needs no photo (photo_verify
            // 0); a task with a link and photo_verify 1 goes to the camera list.
            if (task.linkto != null && task.photo_verify == 0) {
                urlTasks.add(task.hashkey);
            } else {
                cameraTasks.add(task.hashkey);
            }
        }
        if (listener != null) {
            // URL tasks are sent before camera tasks, and an empty list is never sent.
            if (!urlTasks.isEmpty()) {
                listener.onUpdateURLTasks(urlTasks);
            }
            if (!cameraTasks.isEmpty()) {
                listener.onUpdateTasks(cameraTasks);
            }
        }
        // Unlike dismiss, this does not throw when the host has already saved its state.
        dismissAllowingStateLoss();
    }

    public interface onDashBoardListener {
        void onUpdateTasks(List<String> listHashkey);

        void onUpdateURLTasks(List<String> urlTask);
    }
}
