/*
 * Runs a DbTaskObject's query on the AsyncTask background thread and its done callback on the main
 * thread afterwards. Each step is skipped once the task is cancelled.
 */
package anim.dqh.tvw.database;

import android.os.AsyncTask;

public class DbTaskAsynTask extends AsyncTask<Void, Void, Void> {

    protected DbTaskUtil.DbTaskObject task;

    public DbTaskAsynTask(DbTaskUtil.DbTaskObject task) {
        this.task = task;
    }

    @Override

    protected Void doInBackground(Void... voids) {
        if (task != null && task.queryExe != null && !isCancelled()) {
            task.queryExe.run();
        }
        if (isCancelled()) {
            // Dropping the task on cancellation makes the post-execute step skip the done callback
            // as well.
            task = null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (task != null && task.queryDoneExe != null && !isCancelled()) {
            task.queryDoneExe.run();
        }
    }

}
