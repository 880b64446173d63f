/*
 * Type token whose type string is the Scope key for payment OperationParams.
 */
package com.zenleza.mockup.receive.bankcard

import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.google.gson.reflect.TypeToken

class TypeOfPayment : TypeToken<OperationParams>()
