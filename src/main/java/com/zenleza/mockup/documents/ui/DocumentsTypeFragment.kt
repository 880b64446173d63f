/*
 * Shows a screen with a toolbar and a one-row list whose only action opens the document-update
 * onboarding screen. The adapter is built when the fragment is constructed, with its single item
 * and click handler set then. onViewCreated sets up the toolbar and immersive mode, then attaches
 * that adapter to the inflated list.
 */
package com.zenleza.mockup.documents.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.moreprofile.R
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.profile.userprofile.UserProfileAdapter
import com.zenleza.mockup.profile.userprofile.adapter.ItemUserProfileAction
import com.zenleza.mockup.profile.userprofile.adapter.UserProfileSection
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

internal class DocumentsTypeFragment : RoutedFragment() {

    /**
     * Obtained through resolve when the fragment is constructed, before any view exists; only the
     * click handler uses it.
     */
    private val onBoardingTracker: ScreenFactory = resolve(ScreenFactory::class.java, null, null)

    private val adapter: UserProfileAdapter = UserProfileAdapter().apply {
        setItems(listOf(ItemUserProfileAction(R.drawable.ic_document_id, R.string.user_profile_add_id_document, item = UserProfileSection.ADD_DOCUMENT)))
        // The handler ignores which row was clicked and always routes to the
        // OLD_ON_BOARDING_UPDATE_DOCUMENT screen, which is consistent with the list holding a
        // single item.
        clickListener = {
            activityRouter.navigateTo(onBoardingTracker.getScreen(ScreenType.OLD_ON_BOARDING_UPDATE_DOCUMENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.moreprofile_fragment_documents_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.user_profile_add_document)
        toolbar.setNavigationIcon(R.drawable.ic_back_black)
        // Back in the toolbar defers to the activity's own back handling and does nothing while
        // the fragment has no activity.
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.applyTopInsetAsPadding()
        setImmersive(true)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@DocumentsTypeFragment.context)
            // The list's own size does not depend on the adapter's contents, so RecyclerView can
            // skip resizing itself when items change.
            setHasFixedSize(true)
            adapter = this@DocumentsTypeFragment.adapter
        }
    }
}
