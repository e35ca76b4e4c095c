package com.syrodor.admin.business.automation;

/**
 * The message key of an automation error code: {@code automation.upgrade.X} is {@code admin.assistant.upgrade.status.X},
 * any other {@code automation.X} is {@code admin.assistant.error.X}; other keys stay as they are.
 */
public final class AutomationMessages {
    private AutomationMessages() {
    }

    public static String errorKey(String code) {
        if (code == null || !code.startsWith("automation.")) {
            return code;
        }
        String name = code.substring("automation.".length());
        return name.startsWith("upgrade.") ? "admin.assistant.upgrade.status." + name.substring("upgrade.".length())
                : "admin.assistant.error." + name;
    }
}
