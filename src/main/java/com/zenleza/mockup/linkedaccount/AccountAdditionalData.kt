package com.zenleza.mockup.linkedaccount

/**
 * The "additionalData" object of a linked account in the server's answer. Nothing reads its keys,
 * so Gson fills no field here and the account still parses whatever the object holds.
 */
class AccountAdditionalData
