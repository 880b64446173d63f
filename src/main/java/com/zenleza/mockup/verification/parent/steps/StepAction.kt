/*
 * Actions that can be taken on a verification step. Every variant except Cancel is built from a
 * step, but Skip, Proceed and Finish do not keep that step as a property.
 */
package com.zenleza.mockup.verification.parent.steps

sealed class StepAction {

    class Edit(val step: VerificationStep) : StepAction()

    class Retry(val step: VerificationStep) : StepAction()

    class Skip(step: VerificationStep) : StepAction()

    class Review(val step: VerificationStep) : StepAction()

    class Open(val step: VerificationStep) : StepAction()

    class Proceed(step: VerificationStep) : StepAction()

    class Finish(step: VerificationStep) : StepAction()

    class Reset(val step: VerificationStep) : StepAction()

    object Cancel : StepAction()

    class Submit(val step: VerificationStep) : StepAction()
}
