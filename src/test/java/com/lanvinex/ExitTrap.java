/*
 * A SecurityManager whose checkExit throws Exit, carrying the status, instead of letting
 * System.exit end the JVM. It stays installed once set, and the armed flag decides when exits on
 * the test's thread are caught.
 */
package com.lanvinex;

import java.security.Permission;

/**
 * Turns System.exit into an exception so the app's exits don't end the test JVM: always on the
 * app's Timer threads (the VPN checks of screens from earlier tests), and on the test's own
 * thread while a test expects an exit.
 */
public final class ExitTrap extends SecurityManager {

    /**
     * A SecurityException escapes System.exit unchanged, so expectExit can catch it and read the
     * status.
     */
    static final class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    /**
     * Written by the test thread and read in checkExit on any thread, hence volatile.
     */
    private static volatile boolean armed;

    /** Runs the action and returns the status it exited with; fails when it doesn't exit. */
    public static int expectExit(Runnable action) {
        // Installed on first use only and never removed, so later tests keep the Timer-thread
        // trap.
        if (!(System.getSecurityManager() instanceof ExitTrap)) {
            System.setSecurityManager(new ExitTrap());
        }
        armed = true;
        try {
            action.run();
        } catch (Exit exit) {
            return exit.status;
        } finally {
            // Disarmed even when the action throws something else, so later exits on this thread
            // are not caught.
            armed = false;
        }
        // Reached only when the action returned normally.
        throw new AssertionError("the app did not exit");
    }

    /**
     * Allows every permission, so installing this manager blocks nothing but exits.
     */
    @Override
    public void checkPermission(Permission permission) {
    }

    @Override
    public void checkPermission(Permission permission, Object context) {
    }

    @Override
    public void checkExit(int status) {
        // java.util.Timer names its threads "Timer-" plus a number; an exit there throws in that
        // thread and ends only that Timer thread, not the JVM.
        if (armed || Thread.currentThread().getName().startsWith("Timer-")) {
            throw new Exit(status);
        }
    }
}
