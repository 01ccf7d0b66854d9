package com.caltevio.angrybox2.Stages;

/**
 * Lifecycle Hub calls on an overlay group: build, per-frame update, animations, disposal.
 */
public interface StageGroup {

    void buildGroup();

    void update(float dt);

    boolean isNeedFocus();

    void dispose();

    void animOut();

    void animIn();
}
