/*
 * Plays a looping flame particle effect at a fixed spot, with its frames loaded from the particle
 * atlas. Call update each frame and then draw; draw restarts the effect whenever it finishes.
 */
package com.caltevio.angrybox2.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.tools.AM;

public class PEObject {
    ParticleEffect effect;
    float x,y,scale;

    public PEObject(float x, float y, float scale){
        this.x=x;
        this.y=y;
        this.scale = scale;
        AM am = AM.getInstance();
        effect = new ParticleEffect();
        TextureAtlas atlas = am.manager.get("atlas/packPE.pack", TextureAtlas.class);
        effect.load(Gdx.files.internal("pe/flame2.pe"), atlas);
        // x and y are in pixels, so they are divided by PPM to get world units, with x shifted 3
        // pixels left; only the first emitter is placed and scaled.
        effect.getEmitters().first().setPosition((x-3)/C.PPM, y/C.PPM);
        ParticleEmitter emitter = effect.getEmitters().first();
        // scale is a percentage: 100 keeps the file's size, and 50 halves both particle size and
        // motion.
        emitter.scaleSize(scale/100);
        effect.getEmitters().first().scaleMotion(scale/100);
        effect.start();
    }

    public void update(float dt){
        effect.update(dt);
    }

    public void draw(Batch sb){
        effect.draw(sb);
        // Resetting after completion is what makes the flame loop.
        if(effect.isComplete()) {
            effect.reset();
        }
    }

    public ParticleEffect getEffect(){
        return effect;
    }
}
