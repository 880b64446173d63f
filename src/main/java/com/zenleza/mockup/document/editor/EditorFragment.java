/*
 * Fragment that builds the document editor screen when its components are initialised. It creates
 * the fill view, a type presenter that acts as navigator, and an upload presenter fed by the
 * fragment scope and by dependencies looked up through DependencyLocator. The upload presenter is
 * then handed to the view and registered as both screen and navigation presenter.
 */
package com.zenleza.mockup.document.editor;

import com.zenleza.mockup.base.BaseFragment2;
import com.zenleza.mockup.contracts.AttachmentProcessor;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.entity.verification.NotificationsSync;
import com.zenleza.mockup.attachment.download.FileAttachmentRepository;
import com.zenleza.mockup.attachment.download.UserVerificationRepository;
import com.zenleza.mockup.scope.Scope;
import com.zenleza.mockup.scope.ScopeExtensionsKt;

public final class EditorFragment extends BaseFragment2 {

    @Override
    public void initComponents() {
        VerifyFillDocumentFragment dfv = new VerifyFillDocumentFragment();
        // The type presenter takes this fragment and is passed to the upload presenter as a
        // collaborator as well as registered as navigator below.
        DocumentTypePresenter dtp = new DocumentTypePresenter(this);
        Scope scope = ScopeExtensionsKt.getScopeNotNull(this);
        ProfileSource profileSource = DependencyLocator.resolve(ProfileSource.class, null, null);
        FileAttachmentRepository attachmentRepository =
                new FileAttachmentRepository(DependencyLocator.resolve(AttachmentProcessor.class, null, null));
        DocumentUploadPresenter p = new DocumentUploadPresenter(
                dfv,
                dtp,
                scope,
                profileSource,
                new UserVerificationRepository(
                        DependencyLocator.resolve(ProfileSource.class, null, null),
                        DependencyLocator.resolve(NotificationsSync.class, null, null)),
                attachmentRepository,
                DependencyLocator.resolve(ServiceLocator.class, null, null));

        // The view receives its presenter before the fragment registers view, presenter and
        // navigator.
        dfv.setPresenter(p);
        setViewable(dfv);
        setPresenter(p);
        setNavigationPresenter(p);
        setNavigator(dtp);
    }
}
