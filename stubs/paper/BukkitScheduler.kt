// Stand-in for Paper's scheduler: one thread runs every task.
package org.bukkit.scheduler

import java.util.concurrent.Future

class BukkitScheduler {
    private val thread = java.util.concurrent.Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } }

    fun runTask(plugin: Any, task: Runnable) = BukkitTask(thread.submit(task))

    /**
     * One exception ends this timer; Paper logs it and repeats.
     */
    fun runTaskTimerAsynchronously(plugin: Any, task: Runnable, delay: Long, period: Long) =
        BukkitTask(thread.scheduleAtFixedRate(task, delay * 50, period * 50, java.util.concurrent.TimeUnit.MILLISECONDS))
}

class BukkitTask(private val future: Future<*>) {
    fun cancel() = future.cancel(false)
}
