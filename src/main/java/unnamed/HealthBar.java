/*
 * Draws frames of a sprite image in one of two modes, chosen by the constructor and recorded in
 * isPrecomputed. The three-argument constructor slices a vertical strip into equal-height frames
 * and records each frame's top edge in frameOffsets. The two-argument constructor treats one image
 * as frameCount evenly spaced rotations: right angles are drawn later with drawRegion transforms,
 * and other angles are rendered once through GameCanvas.drawRotated into rotatedImages. drawFrame
 * checks isPrecomputed to pick the slicing or rotation path. drawVariant reads cells sized by the
 * sheet's width.
 */
package unnamed;

import selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HealthBar {
    public int frameWidth;
    public int frameHeight;
    public int frameCount;
    private Image sheet;
    private int[] frameOffsets;
    private int sheetHeight;
    private Image[] rotatedImages;
    private boolean isPrecomputed;

    public HealthBar(Image sheetImage, int frameWidth, int frameHeight) {
        this.sheet = sheetImage;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.sheetHeight = sheetImage.getHeight();
        // Integer division drops any partial frame at the bottom; a 50-pixel sheet with 16-pixel
        // frames gives 3 frames at offsets 0, 16 and 32.
        this.frameCount = this.sheetHeight / frameHeight;
        this.frameOffsets = new int[this.frameCount];
        for (int i = 0; i < this.frameCount; i++) {
            this.frameOffsets[i] = i * frameHeight;
        }
    }

    public HealthBar(Image sheetImage, int frameCount) {
        this.sheet = sheetImage;
        this.frameWidth = sheetImage.getWidth();
        this.frameHeight = sheetImage.getHeight();
        this.frameCount = frameCount;
        this.rotatedImages = new Image[this.frameCount];
        this.isPrecomputed = true;
        // frameCount must be nonzero. Integer division sets the spacing, so 8 frames give
        // 45-degree steps (0, 45, ..., 315), while 7 frames give 51-degree steps that stop short
        // of 360.
        int angleStep = 360 / frameCount;
        // Right angles are drawn with transforms, so only other angles get a rotated copy.
        for (int i = 1; i < this.frameCount; i++) {
            int angle = i * angleStep;
            if (!(angle == 0 || angle == 90 || angle == 180 || angle == 270)) {
                this.rotatedImages[i] = GameCanvas.drawRotated(sheetImage, i * angleStep, null, -1, -1, false);
            }
        }
    }

    public final void drawVariant(int frameIndex, int x, int y, int angle, int flip, Graphics g, int columns, int animationState) {
        // The cell index is animationState * columns + frameIndex, and the cells are square with
        // the sheet's width as their side, so cell 5 of a 20-pixel-wide sheet starts at y = 100.
        // The image is drawn centred on (x, y).
        g.drawRegion(this.sheet, 0, ((animationState * columns) + frameIndex) * this.sheet.getWidth(), this.sheet.getWidth(), this.sheet.getWidth(), 0, x, y, 3);
    }

    public final void drawFrame(int frameIndex, int x, int y, int transform, int anchor, Graphics g) {
        if (!this.isPrecomputed) {
            // A frame index outside 0..frameCount-1 draws nothing in either mode.
            if (frameIndex >= 0 && frameIndex < this.frameCount) {
                g.drawRegion(this.sheet, 0, this.frameOffsets[frameIndex], this.frameWidth, this.frameHeight, transform, x, y, anchor);
            }
        } else if (frameIndex >= 0 && frameIndex < this.frameCount) {
            int rotateAngle = frameIndex * (360 / this.frameCount);
            // Frame 0 draws the whole unrotated image centred on (x, y), ignoring the given
            // transform and anchor.
            if (rotateAngle == 0) {
                g.drawImage(this.sheet, x, y, 3);
                return;
            }
            if (rotateAngle == 90) {
                // The MIDP transform values used here are 5 for a 90-degree rotation, 6 for 270
                // and 3 for 180.
                g.drawRegion(this.sheet, 0, 0, this.frameWidth, this.frameHeight, 5, x, y, anchor);
            } else if (rotateAngle == 270) {
                g.drawRegion(this.sheet, 0, 0, this.frameWidth, this.frameHeight, 6, x, y, anchor);
            } else if (rotateAngle == 180) {
                g.drawRegion(this.sheet, 0, 0, this.frameWidth, this.frameHeight, 3, x, y, anchor);
            } else {
                // Reads a region the size of the unrotated image from the precomputed copy for
                // this frame.
                g.drawRegion(this.rotatedImages[frameIndex], 0, 0, this.frameWidth, this.frameHeight, transform, x, y, anchor);
            }
        }
    }
}
