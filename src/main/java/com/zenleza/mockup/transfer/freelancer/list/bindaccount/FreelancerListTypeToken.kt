/*
 * Gson type token for the account list; its toString() is the scope key.
 */
package com.zenleza.mockup.transfer.freelancer.list.bindaccount

import com.zenleza.mockup.transfer.freelancer.list.BindAccountData
import com.google.gson.reflect.TypeToken

internal class FreelancerListTypeToken : TypeToken<List<BindAccountData>>()
