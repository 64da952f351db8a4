/*
 * An empty cocos2d layer; the activity tests expect it as the running scene's first child after
 * start.
 */
package com.pelberel.buffaloslotsfree.Layers;

import org.cocos2d.layers.CCLayer;

public class MainMenuLayer extends CCLayer
{
}
