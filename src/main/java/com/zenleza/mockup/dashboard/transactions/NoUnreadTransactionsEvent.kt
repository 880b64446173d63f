package com.zenleza.mockup.dashboard.transactions

/** Posted on the EventBus when a refreshed transaction list holds no unread transaction. */
class NoUnreadTransactionsEvent
