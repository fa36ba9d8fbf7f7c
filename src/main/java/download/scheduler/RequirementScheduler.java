/*
 * Contract for scheduling and cancelling a job bound to ExoPlayer Requirements.
 */
package download.scheduler;

import com.google.android.exoplayer2.scheduler.Requirements;

/**
 * 需求调度接口
 */
public interface RequirementScheduler {
    boolean scheduleJob(Requirements requirements, String servicePackage, String serviceAction);

    boolean cancel();
}
