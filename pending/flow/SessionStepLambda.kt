/*
 * Runs a step lookup chosen by kind: kind 0 reads input as a StepFrame and hands it over with its
 * key, and any other kind reads a StepResult and passes null with its key.
 */
package flow

import result.StepResult
import step.StepFrame

internal class SessionStepLambda(private val kind: Int, private val owner: SessionRegistry, private var input: Any?) {

    suspend operator fun invoke() {
        when (kind) {
            0 -> {
                val frame = input as StepFrame
                StepLookup.find(frame.key(), owner)?.handle(frame, frame.key())
            }
            else -> {
                val finishedFrame = input as StepResult
                StepLookup.find(finishedFrame.key, owner)?.handle(null, finishedFrame.key)
            }
        }
    }
}
