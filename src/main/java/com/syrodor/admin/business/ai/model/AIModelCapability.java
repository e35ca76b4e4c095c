/*
 * Kinds of output a model supports: plain text or image generation.
 */
package com.syrodor.admin.business.ai.model;

public enum AIModelCapability {
    TEXT, IMAGE_GENERATION
}
