/*
 * Closed set of actions for the transaction screen, each carrying its own payload; being sealed, a
 * when over them can be exhaustive.
 */
package com.zenleza.mockup.redesign.transaction

import com.zenleza.mockup.dashboard.transactions.TransactionSectionList
import com.zenleza.mockup.mvp.arch.state.Stateful
import java.util.Calendar

sealed class ScreenAction : Stateful {
    object Refresh : ScreenAction()
    class Message(val text: String, val bold: Boolean) : ScreenAction()
    class ProgressVisibility(val visible: Boolean) : ScreenAction()
    class ListVisibility(val visible: Boolean) : ScreenAction()
    class EmptyVisibility(val visible: Boolean) : ScreenAction()
    class DataLoaded(val data: TransactionSectionList) : ScreenAction()
    /**
     * Either bound may be null; nothing here orders start before end.
     */
    class DatePeriod(val start: Calendar?, val end: Calendar?) : ScreenAction()
}
