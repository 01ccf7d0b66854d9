/*
 * Shows tutorial hint overlays on the HUD while the player stands inside fixed pixel rectangles.
 * The constructor builds actions only for tutorial id 1. update must then run each frame: it
 * converts the player body's position to pixels with C.PPM, and each TAction adds its group to the
 * hub when the player enters its box and removes it when the player leaves.
 */
package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.caltevio.angrybox2.C;
import com.caltevio.angrybox2.screens.PlayScreen;

public class TutorialClass {

	PlayScreen screen;

	Array<TAction> tActions;

	public TutorialClass(int id, PlayScreen screen) {
		this.screen = screen;
		tActions = new Array<TAction>();
		// Any other id leaves the list empty, so update only reads the player position.
		if (id == 1)
			tutorial1();
	}

	public void update() {
		float x = screen.getPlayer().body.getPosition().x * C.PPM;
		float y = screen.getPlayer().body.getPosition().y * C.PPM;
		for (TAction act : tActions) {
			act.update(x, y);
		}
	}

	private void tutorial1() {
		Group group;
		
		// first jump
		group = StageCreator.createTutorial(C.HUB_W / 2, 0, C.HUB_W / 2, C.HUB_H, null,
				StageCreator.createInnerGroup_bigImage("jump"));
		// Two boxes share one group, so either shows the same hint. The two boxes do not overlap.
		tActions.add(new TAction(group, 870, 880, 120, 130));
		tActions.add(new TAction(group, 1070, 1080, 220, 230));

		// first jump hold
		group = StageCreator.createTutorial(C.HUB_W / 2, 0, C.HUB_W / 2, C.HUB_H, null,
				StageCreator.createInnerGroup_bigImage("jump2"));
		tActions.add(new TAction(group, 1270, 1280, 320, 330));
		tActions.add(new TAction(group, 1470, 1480, 520, 530));

		// first go back
		group = StageCreator.createTutorial(0, 0, C.HUB_W / 2, C.HUB_H, null,
				StageCreator.createInnerGroup_bigImage("go_back"));
		// Both go-back boxes span x 650 to 700 and differ only in height.
		tActions.add(new TAction(group, 650, 700, 720, 730));
		tActions.add(new TAction(group, 650, 700, 320, 330));

	}

	class TAction {
		float x1, x2, y1, y2;
		boolean isVisible;
		boolean isFinish;
		Group group;

		public TAction(Group group, float x1, float x2, float y1, float y2) {
			this.group = group;
			this.x1 = x1;
			this.x2 = x2;
			this.y1 = y1;
			this.y2 = y2;
		}

		public void update(float x, float y) {
			// Bounds are inclusive. The isVisible flag makes adding and removing happen once per
			// entry and once per exit, not on every frame.
			if (x >= x1 && x <= x2 && y >= y1 && y <= y2 ) {
				if (!isVisible){
					isVisible = true;
					screen.getHub().addGroup(group);
				}
			} else {
				if (isVisible ) {
					isVisible = false;
					group.remove();
				}
			}
		}
	}
}
