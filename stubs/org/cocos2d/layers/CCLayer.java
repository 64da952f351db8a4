// Stand-in for the cocos2d engine's layer (the renderer is not rebuilt).
package org.cocos2d.layers;

/**
 * Empty here; cocos2d's CCLayer is a node that handles touches.
 */
public class CCLayer
{
}
