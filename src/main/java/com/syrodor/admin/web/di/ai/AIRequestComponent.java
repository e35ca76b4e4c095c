/*
 * Per-request Dagger subcomponent that binds the current HttpRequest and builds the three AI
 * controllers, taking every other dependency from AIComponent, which supplies its Factory through
 * requests().
 */
package com.syrodor.admin.web.di.ai;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.web.controller.ai.AICommentController;
import com.syrodor.admin.web.controller.ai.AIWebSiteController;
import com.syrodor.admin.web.controller.ai.AssistantChatController;

import dagger.BindsInstance;
import dagger.Subcomponent;

@Subcomponent
public interface AIRequestComponent {

    AssistantChatController articles();

    AICommentController comments();

    AIWebSiteController settings();

    @Subcomponent.Factory
    interface Factory {

        AIRequestComponent create(@BindsInstance HttpRequest request);
    }
}
