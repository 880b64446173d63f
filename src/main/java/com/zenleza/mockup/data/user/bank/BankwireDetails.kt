package com.zenleza.mockup.data.user.bank

/**
 * Answer to the bank-wire details call. Nothing reads its keys, so Gson fills no field here.
 */
class BankwireDetails
