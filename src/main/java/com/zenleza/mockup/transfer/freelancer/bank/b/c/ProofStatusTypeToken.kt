/*
 * Gson type token whose string form is the scope key for the PaymentTemplate.
 */
package com.zenleza.mockup.transfer.freelancer.bank.b.c

import com.zenleza.mockup.template.PaymentTemplate
import com.google.gson.reflect.TypeToken

class ProofStatusTypeToken : TypeToken<PaymentTemplate>()
