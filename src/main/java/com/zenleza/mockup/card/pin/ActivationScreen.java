/*
 * Extends CardFlowView with a step index setter and an activation-finishing call.
 */
package com.zenleza.mockup.card.pin;

import com.zenleza.mockup.cardflow.CardFlowView;

public interface ActivationScreen extends CardFlowView {

    void setStep(int index);

    void finishActivation();
}
