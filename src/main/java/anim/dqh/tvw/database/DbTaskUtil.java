/*
 * Process-wide singleton that runs database work one task at a time through DbTaskAsynTask.
 * addTaskDb starts a task at once or queues it while another runs. Each task's callback runs the
 * caller's after-query and then starts the next queued task, so the queue drains only through
 * these callbacks. clearQueue empties the queue and cancels a running task.
 */
package anim.dqh.tvw.database;

import android.os.AsyncTask;

import java.util.ArrayDeque;

public class DbTaskUtil {


    private ArrayDeque<DbTaskObject> queueTask = new ArrayDeque<>();
    private static DbTaskUtil instant;
    private DbTaskAsynTask taskRuning;

    private DbTaskUtil() {
    }

    public synchronized void clearQueue() {
        queueTask.clear();
        // Only a running task is cancelled. Its callback, and so nextReQuest, then does not run.
        if (taskRuning != null && taskRuning.getStatus() == AsyncTask.Status.RUNNING) {
            taskRuning.cancel(true);
        }
    }

    public static DbTaskUtil getInstant() {
        // Lazily creates the single instance, checking again under the class lock.
        if (instant == null) {
            synchronized (DbTaskUtil.class) {
                if (instant == null) {
                    instant = new DbTaskUtil();
                }
            }
        }
        return instant;
    }

    private synchronized void nextReQuest() {
        if (queueTask.size() > 0) {
            // push and pop both work at the head of the deque, so queued tasks start newest first.
            DbTaskObject task = queueTask.pop();
            taskRuning = new DbTaskAsynTask(task);
            taskRuning.execute();
        }
    }

    public synchronized void addTaskDb(Runnable query, Runnable afterQuery) {
        Runnable taskCallback = new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread from onPostExecute, before the next queued task is
                // started.
                afterQuery.run();
                nextReQuest();
            }
        };
        // A task stays RUNNING through its callback, so work added then is queued; otherwise, or
        // once that task is cancelled, it starts at once.
        if (taskRuning != null && !taskRuning.isCancelled()
                && taskRuning.getStatus() == AsyncTask.Status.RUNNING) {
            queueTask.push(new DbTaskObject(query, taskCallback));
        } else {
            DbTaskObject task = new DbTaskObject(query, taskCallback);
            taskRuning = new DbTaskAsynTask(task);
            taskRuning.execute();
        }
    }

    protected class DbTaskObject {

        public Runnable queryExe;
        public Runnable queryDoneExe;

        public DbTaskObject(Runnable query, Runnable afterQuery) {
            this.queryExe = query;
            this.queryDoneExe = afterQuery;
        }
    }
}
