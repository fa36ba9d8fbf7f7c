/*
 * Builds the scheduler singletons once at class load and serves them through SchedulerHooks. The
 * static block hands each Callable factory to the matching hooks init call; the single and IO
 * results are kept in final fields, while the trampoline and computation results are not stored
 * here. Each factory returns an instance held by a holder class, and the getters pass the stored
 * scheduler through the hooks on every call.
 */
package schedulers;

import java.util.concurrent.Callable;

import reactive.Scheduler;
import schedulerimpl.ComputationScheduler;
import schedulerimpl.IoScheduler;
import schedulerimpl.SingleThreadScheduler;
import schedulerimpl.TrampolineScheduler;

public final class Schedulers {


    public static final Scheduler singleScheduler;


    static {
        hooks.SchedulerHooks.initTrampolineScheduler(new TrampolineFactory());

        singleScheduler = hooks.SchedulerHooks.initSingleScheduler(new SingleThreadFactory());

        // ioScheduler is declared further down; Java allows this bare-name assignment before its
        // declaration.
        ioScheduler = hooks.SchedulerHooks.initIoScheduler(new IoFactory());

        // SchedulerInitializer.initialize runs after the single and IO schedulers are set up and
        // before the computation one.
        schedulerimpl.SchedulerInitializer.initialize();
        hooks.SchedulerHooks.initComputationScheduler(new ComputationFactory());
    }


    /**
     * Returns the single-thread {@link Scheduler}, passed through the scheduler hooks.
     *
     * @return the single-thread {@link Scheduler}
     */
    public static Scheduler getSingleScheduler() {
        return hooks.SchedulerHooks.onSingleScheduler(singleScheduler);
    }


    public static final Scheduler ioScheduler;

    /**
     * Returns the {@link Scheduler} intended for IO-bound work, passed through the scheduler hooks.
     *
     * @return a {@link Scheduler} meant for IO-bound work
     */
    public static Scheduler getIoScheduler() {
        return hooks.SchedulerHooks.onIoScheduler(ioScheduler);
    }


    /**
     * Each holder's scheduler is created when the holder class is first initialized, which the JVM
     * does once, the first time it is used, such as by its factory's call.
     */
    public static final class TrampolineHolder {
        public static final Scheduler instance = new TrampolineScheduler();
    }

    public static final class TrampolineFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return TrampolineHolder.instance;
        }
    }



    public static final class SingleThreadHolder {
        public static final Scheduler instance = new SingleThreadScheduler();
    }

    public static final class SingleThreadFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleThreadHolder.instance;
        }
    }


    public static final class IoHolder {

        public static final Scheduler instance = new IoScheduler();
    }

    public static final class IoFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.instance;
        }
    }




    public static final class ComputationHolder {

        public static final Scheduler instance = new ComputationScheduler();
    }

    public static final class ComputationFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.instance;
        }
    }
}
