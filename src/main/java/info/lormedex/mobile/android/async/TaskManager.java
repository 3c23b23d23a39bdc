package info.lormedex.mobile.android.async;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * A singleton that helps manage asynchronous tasks.
 */
public class TaskManager {
	/** The singleton instance. */
	public static TaskManager instance;
	
	/** The map of currently active tasks. */
	private final Map<String, AsyncTask> tasks = new HashMap<>();
	
	/**
	 * Returns the singleton instance.
	 *
	 * @return The singleton instance.
	 */
	public static TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		
		return instance;
	}
	
	/**
	 * Returns the task map.
	 *
	 * @return The task map.
	 */
	public Map<String, AsyncTask> getTasks() {
		return tasks;
	}
	
	/**
	 * Cancels the task with the specified ID.
	 *
	 * @param taskId The task ID to cancel.
	 * @return True if the task was canceled, otherwise false.
	 */
	public boolean cancel(final String taskId, final boolean interrupt) {
		boolean canceled = false;
		
		final AsyncTask task = getTasks().get(taskId);
		if (task != null) {
			// AsyncTask.cancel returns false once the task has finished or was already cancelled;
			// an unknown id also gives false.
			canceled = task.cancel(interrupt);
		}
		
		return canceled;
	}
	
	/**
	 * Executes the specified task if it's not already running.
	 *
	 * @param taskId The ID of the task to run.
	 * @param task The task to execute.
	 * @param params The task parameters.
	 *
	 * @return True if the task is executed, otherwise false.
	 */
	@SafeVarargs
	public final <Param, Progress, Result> boolean execute(final String taskId, final AsyncTask<Param, Progress, Result> task, final Param... params) {
		boolean executed = false;
		
		if (task != null) {
			// Any task stored under this id is cancelled with interrupt before the new one
			// replaces it, so one id maps to at most one task.
			cancel(taskId, true);
			getTasks().put(taskId, task);
			// An AsyncTask runs only once, so only a PENDING task is started. A RUNNING or
			// FINISHED task is still stored under the id, but false is returned.
			switch (task.getStatus()) {
				case PENDING:
					task.execute(params);
					executed = true;
					break;
				case RUNNING:
				default:
					break;
			}
		}
		
		return executed;
	}
	
	/**
	 * Get the status of the task with the specified task ID.
	 *
	 * @param taskId
	 *            The task ID to check.
	 *
	 * @return The task status or null if taskId not found in tasks.
	 */
	public AsyncTask.Status getStatus(final String taskId) {
		AsyncTask.Status status = null;
		
		final AsyncTask task = getTasks().get(taskId);
		if (task != null) {
			status = task.getStatus();
		}
		
		return status;
	}
	
	/**
	 * Checks if the specified task id canceled.
	 *
	 * @param taskId The task ID to check for cancellation.
	 *
	 * @return True if the task was canceled, otherwise false.
	 */
	public boolean isCanceled(final String taskId) {
		boolean canceled = false;
		
		final AsyncTask task = getTasks().get(taskId);
		if (task != null) {
			canceled = task.isCancelled();
		}
		
		return canceled;
	}
}
