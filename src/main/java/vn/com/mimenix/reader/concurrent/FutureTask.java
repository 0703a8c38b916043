/*
 * Work run by CompletableFuture. The outcome must be delivered by calling complete or fail on the
 * given future.
 */
package vn.com.mimenix.reader.concurrent;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("FutureTask")
public interface FutureTask<V, T extends Throwable> {
    
    @ObjectiveCName("executeWithCompletableFuture:")
    public void execute(CompletableFuture<V, T> completableFuture);

}
