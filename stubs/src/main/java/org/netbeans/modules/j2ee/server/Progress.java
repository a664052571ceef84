/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

/** Progress display of a long server task. */
public interface Progress {
    /** Starts a task whose work amounts add up to total. */
    void startTask(String name, int total);

    void addMessage(String message);

    /** Records the work done so far, out of the task's total. */
    void recordWork(int done);
}
