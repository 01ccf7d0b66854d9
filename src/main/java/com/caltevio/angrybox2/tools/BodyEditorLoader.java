package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads named rigid bodies from a JSON file and adds their shapes to Box2D bodies. Coordinates are
 * normalised to the image width (1 = the full width):
 * {"name": {"polygons": [[x, y, x, y, ...], ...], "circles": [[cx, cy, r], ...]}}.
 * Polygons must be convex with at most 8 vertices.
 */
public class BodyEditorLoader {

    private final JsonValue bodies;
    private final float refX;
    private final float refY;

    /**
     * refX and refY are the normalised point that becomes the body's origin.
     */
    public BodyEditorLoader(FileHandle file, float refX, float refY) {
        bodies = new JsonReader().parse(file);
        this.refX = refX;
        this.refY = refY;
    }

    /**
     * Adds one fixture per polygon and circle of the named body, each made from fd (its filter and
     * material stay). scale is the width of the image in world units.
     */
    public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
        JsonValue rigidBody = bodies.get(name);

        JsonValue polygons = rigidBody.get("polygons");
        if (polygons != null) {
            for (JsonValue polygon : polygons) {
                float[] points = polygon.asFloatArray();
                Vector2[] vertices = new Vector2[points.length / 2];
                for (int i = 0; i < vertices.length; i++) {
                    vertices[i] = toBody(points[i * 2], points[i * 2 + 1], scale);
                }
                PolygonShape shape = new PolygonShape();
                shape.set(vertices);
                fd.shape = shape;
                body.createFixture(fd);
                shape.dispose();
            }
        }

        JsonValue circles = rigidBody.get("circles");
        if (circles != null) {
            for (JsonValue circle : circles) {
                float[] c = circle.asFloatArray();
                CircleShape shape = new CircleShape();
                shape.setPosition(toBody(c[0], c[1], scale));
                shape.setRadius(c[2] * scale);
                fd.shape = shape;
                body.createFixture(fd);
                shape.dispose();
            }
        }
    }

    private Vector2 toBody(float x, float y, float scale) {
        return new Vector2((x - refX) * scale, (y - refY) * scale);
    }
}
