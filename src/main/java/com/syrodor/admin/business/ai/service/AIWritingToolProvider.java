/*
 * Describes one tool, ask_user, to the model, with a localized description and title and a schema
 * of one required question string. The tool is not executed here, because call throws for every
 * name. The code running the tool loop must therefore handle ask_user itself, by pausing the run
 * until the user answers.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrodor.admin.business.ai.model.AIChatModels;
import com.syrodor.admin.business.knowledge.KnowledgeModels;
import com.syrodor.admin.business.knowledge.ToolProvider;
import com.syrodor.util.I18nUtil;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;

import java.util.List;

/** The writing tools of a run about an article: ask_user, a question to the user that the run waits on. */
final class AIWritingToolProvider implements ToolProvider {
    static final String ASK_USER = "ask_user";

    @AssistedInject
    AIWritingToolProvider(@Assisted AIChatModels.Run run, @Assisted AIWritingSkillService skills, AIPublishCheckService publishing) {
    }

    @Override
    public List<KnowledgeModels.Tool> definitions(String language) {
        KnowledgeModels.Tool ask = new KnowledgeModels.Tool();
        ask.name = ASK_USER;
        ask.description = I18nUtil.getAdminBackendStringFromRes("admin.ai.tool.askUser.description");
        // Gson's lenient parser accepts these single-quoted keys. additionalProperties false
        // limits the arguments to question alone.
        ask.inputSchema = JsonParser.parseString("{'type':'object','properties':{'question':{'type':'string'}},"
                + "'required':['question'],'additionalProperties':false}").getAsJsonObject();
        ask.annotations = new KnowledgeModels.Annotations();
        ask.annotations.title = I18nUtil.getAdminBackendStringFromRes("admin.ai.tool.askUser.title");
        // Asking a question changes no data, so the tool is marked read-only.
        ask.annotations.readOnlyHint = true;
        return List.of(ask);
    }

    @Override
    public Object call(String name, JsonObject arguments) {
        throw new IllegalArgumentException("The tool " + name + " waits for the user");
    }

    @AssistedFactory
    interface Factory {
        /**
         * The run and the skills come from the caller, and the publish check service comes from
         * Dagger.
         */
        AIWritingToolProvider create(AIChatModels.Run run, AIWritingSkillService skills);
    }
}
