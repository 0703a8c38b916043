/*
 * Runs a FutureTask on a shared cached thread pool and lets other threads block until it finishes.
 * start marks the future RUNNING before submitting it, the task reports its outcome through
 * complete or fail, and get waits on mutex until the state turns STOPPED. get then rethrows any
 * recorded error or returns the value. Results are written under mutex, and each write wakes every
 * waiting thread.
 */
package vn.com.mimenix.reader.concurrent;

import com.google.j2objc.annotations.ObjectiveCName;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import vn.com.mimenix.reader.utils.ReaderLogger;

@ObjectiveCName("CompletableFuture")
public class CompletableFuture<V, T extends Throwable> implements Runnable {
    
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    
    @ObjectiveCName("CompletableFuture_State")
    private enum State {RUNNING, STOPPED}
    
    private final Object mutex = new Object();
    private State state;
    private V value;
    private T throwable;
    private Throwable uncaught;
    
    private final FutureTask<V, T> futureTask;
    
    private CompletableFuture(FutureTask<V, T> futureTask) {
        this.futureTask = futureTask;
    }
    
    @Override
    public void run() {
        try {
            futureTask.execute(this);
        } catch (RuntimeException e) {
            // The throwable is recorded for get and then rethrown, so the pool thread still sees
            // it.
            stopUnchecked(e);
            throw e;
        } catch (Error e) {
            stopUnchecked(e);
            throw e;
        }
    }
    
    /**
     * An unchecked throw is recorded only while the state is still RUNNING. A task that calls
     * complete and then throws therefore still yields its value.
     */
    private void stopUnchecked(Throwable t) {
        synchronized (mutex) {
            if (state == State.RUNNING) {
                uncaught = t;
                state = State.STOPPED;
                mutex.notifyAll();
            }
        }
    }
    
    @ObjectiveCName("completeWithValue:")
    public void complete(V value) {
        ReaderLogger.debug("CompletableFuture", "complete");
        synchronized (mutex) {
            this.value = value;
            state = State.STOPPED;
            mutex.notifyAll();
        }
    }
    
    @ObjectiveCName("failWithThrowable:")
    public void fail(T throwable) {
        synchronized (mutex) {
            this.throwable = throwable;
            state = State.STOPPED;
            mutex.notifyAll();
        }
    }
    
    /**
     * Waits while the state is RUNNING. After that, an unchecked throw from the task takes
     * precedence over a failure, which takes precedence over the value. If the task never calls
     * complete or fail and does not throw, this keeps waiting.
     */
    public V get() throws T, InterruptedException {
        synchronized (mutex) {
            while (state == State.RUNNING) {
                try {
                    mutex.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            
            if (uncaught instanceof RuntimeException) {
                throw (RuntimeException) uncaught;
            }
            if (uncaught instanceof Error) {
                throw (Error) uncaught;
            }
            if (throwable != null) {
                throw throwable;
            } else {
                return value;
            }
        }
    }
    
    @ObjectiveCName("startFutureTask:")
    public static <V, T extends Throwable> CompletableFuture<V, T> start(FutureTask<V, T> futureTask) {
        CompletableFuture<V, T> future = new CompletableFuture<V, T>(futureTask);
        // RUNNING is set before submission so that a get on the returned future waits, instead of
        // finding a null state and returning a null value.
        future.state = State.RUNNING;
        EXECUTOR.execute(future);
        return future;
    }

}
