package com.syrodor.plugin;

import java.util.ArrayList;

/**
 * The plugins that one module brings.
 */
public class Plugins extends ArrayList<IPlugin> {
}
