package com.belredex.allysian.data.repository;

import com.belredex.allysian.data.entities.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task choice in progress, shared by the actions dashboard and the screens that post for it:
 * the parent task, the subtasks clicked, the tasks chosen and, per root task id, how many of its
 * subtasks were chosen. The screens clear it once the choice is posted.
 */
public class ActionTasksUpdateRepository {
    private static ActionTasksUpdateRepository instance;

    private final List<Category.Task> taskList = new ArrayList<>();
    private final Map<Long, Integer> rootTaskCount = new HashMap<>();
    private final List<Category.Task> clickedSubtasks = new ArrayList<>();
    private Category.Task parentTask;

    public static synchronized ActionTasksUpdateRepository getInstance() {
        if (instance == null) {
            instance = new ActionTasksUpdateRepository();
        }
        return instance;
    }

    public List<Category.Task> getTaskList() {
        return taskList;
    }

    public Map<Long, Integer> getRootTaskCount() {
        return rootTaskCount;
    }

    public List<Category.Task> getClickedSubtasks() {
        return clickedSubtasks;
    }

    public Category.Task getParentTask() {
        return parentTask;
    }

    public void setParentTask(Category.Task parentTask) {
        this.parentTask = parentTask;
    }
}
