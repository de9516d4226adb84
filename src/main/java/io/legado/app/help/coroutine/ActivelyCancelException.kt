package io.legado.app.help.coroutine

import kotlinx.coroutines.CancellationException

/**
 * The cancellation a task's owner asked for itself (SessionJob.cancelActively), told apart from
 * one that reaches the job from outside, such as its scope ending.
 */
class ActivelyCancelException : CancellationException("Actively cancelled")
