/*
 * Tracks the requests of one owner and starts, pauses, clears or restarts them together. The
 * requests set is weakly keyed, while pendingRequests is an ordinary list that keeps strong
 * references to requests waiting to run. isPaused decides whether addRequest and retryRequests
 * begin a request at once or queue it. The pause methods set isPaused, and resumeRequests unsets
 * it and empties the queue. Each loop walks a copy of the set, so calls made inside a loop can
 * change it safely.
 */
package app.requests;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import app.cache2.CollectionUtils;
import app.request.Request;

public class RequestTracker {
    public final Set<Request> requests;
    public final List<Request> pendingRequests;
    public boolean isPaused;

    public RequestTracker() {
        this.requests = Collections.newSetFromMap(new WeakHashMap());
        this.pendingRequests = new ArrayList();
    }

    /**
     * Reports true for null, and otherwise true only when the request was in either collection, in
     * which case it is also cleared.
     */
    public boolean removeRequest(@Nullable Request request) {
        boolean remove = true;

        if (request == null) {
            return true;
        } else {
            boolean removedFromRequests = this.requests.remove(request);
            // pendingRequests.remove runs first and always, so a request held in both collections
            // leaves both.
            if (!this.pendingRequests.remove(request) && !removedFromRequests) {
                remove = false;
            }

            if (remove) {
                request.clear();
            }

            return remove;
        }
    }

    /**
     * Clears every tracked request, then empties the queue to drop any request that is only held
     * there.
     */
    public void clearRequests() {
        Iterator iterator = CollectionUtils.copyOf(this.requests).iterator();

        while(iterator.hasNext()) {
            Request request = (Request)iterator.next();
            this.removeRequest(request);
        }

        this.pendingRequests.clear();
    }

    /**
     * Clears both running and completed requests and queues them, so resumeRequests can begin them
     * again.
     */
    public void pauseAllRequests() {
        this.isPaused = true;
        Iterator iterator = CollectionUtils.copyOf(this.requests).iterator();

        while(iterator.hasNext()) {
            Request request = (Request)iterator.next();
            if (request.isRunning() || request.isComplete()) {
                request.clear();
                this.pendingRequests.add(request);
            }
        }

    }

    /**
     * Only running requests are paused and queued. Completed ones keep their state.
     */
    public void pauseRunningRequests() {
        this.isPaused = true;
        Iterator iterator = CollectionUtils.copyOf(this.requests).iterator();

        while(iterator.hasNext()) {
            Request request = (Request)iterator.next();
            if (request.isRunning()) {
                request.pause();
                this.pendingRequests.add(request);
            }
        }

    }

    /**
     * Restarts each request that has neither completed nor been cleared. When paused, it is
     * cleared and queued instead of begun.
     */
    public void retryRequests() {
        Iterator iterator = CollectionUtils.copyOf(this.requests).iterator();

        while(iterator.hasNext()) {
            Request request = (Request)iterator.next();
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!this.isPaused) {
                    request.begin();
                } else {
                    this.pendingRequests.add(request);
                }
            }
        }

    }

    /**
     * Begins every request that is neither complete nor running, including cleared ones, then
     * empties the queue.
     */
    public void resumeRequests() {
        this.isPaused = false;
        Iterator iterator = CollectionUtils.copyOf(this.requests).iterator();

        while (iterator.hasNext()) {
            Request request = (Request)iterator.next();
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }

        this.pendingRequests.clear();
    }

    /**
     * While paused a new request is cleared and queued rather than started.
     */
    public void addRequest(@NonNull Request request) {
        this.requests.add(request);
        if (!this.isPaused) {
            request.begin();
        } else {
            request.clear();
            this.pendingRequests.add(request);
        }

    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + this.requests.size() + ", isPaused=" + this.isPaused + "}";
    }
}
