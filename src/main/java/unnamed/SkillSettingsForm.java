package unnamed;

import Ironman.heso;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class SkillSettingsForm extends Form implements CommandListener, ItemStateListener
{
    private String[] presetNames;
    private ChoiceGroup skillChoice;
    public static float gravity;
    public static float powerFactor;
    public static float windFactor;
    public static int maxPower;
    public static int skillIndex;
    public static boolean showAim;
    
    static {
        SkillSettingsForm.gravity = 1.0f;
        SkillSettingsForm.powerFactor = 2.0f;
        SkillSettingsForm.windFactor = 0.0f;
        SkillSettingsForm.maxPower = 30;
        SkillSettingsForm.skillIndex = 1;
        SkillSettingsForm.showAim = true;
        ByteArrayInputStream inputStream = null;
        DataInputStream dataInputStream = null;
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("Army_v6.5_skill", true);
            if (store.getNumRecords() != 0) {
                inputStream = new ByteArrayInputStream(store.getRecord(1));
                dataInputStream = new DataInputStream(inputStream);
                SkillSettingsForm.gravity = dataInputStream.readFloat();
                SkillSettingsForm.powerFactor = dataInputStream.readFloat();
                SkillSettingsForm.windFactor = dataInputStream.readFloat();
                SkillSettingsForm.maxPower = dataInputStream.readInt();
                SkillSettingsForm.skillIndex = dataInputStream.readInt();
                SkillSettingsForm.showAim = dataInputStream.readBoolean();
                dataInputStream.close();
                inputStream.close();
            }
            store.closeRecordStore();
        }
        catch (Exception ex) {}
    }
    
    public void commandAction(final Command command, final Displayable displayable) {
        TextField textField = null;
        Alert alert = null;
        if (command.getCommandType() == Command.OK) {
            float gravityValue = 0.0f, powerValue = 0.0f, windValue = 0.0f;
            int powerLimit = 0;
            try {
                textField = (TextField)super.get(2);
                gravityValue = Float.parseFloat(textField.getString());
                textField = (TextField)super.get(3);
                powerValue = Float.parseFloat(textField.getString());
                textField = (TextField)super.get(4);
                windValue = Float.parseFloat(textField.getString());
                textField = (TextField)super.get(0);
                powerLimit = Integer.parseInt(textField.getString());
            }
            catch (NumberFormatException ex) {
                // a field that holds no number leaves the limit at 0, which is refused below
            }
            if (gravityValue <= 0.0f || powerValue < 0.0f || windValue < 0.0f || powerLimit <= 0) {
                alert = new Alert("Error", "H\u1ec7 s\u1ed1 ph\u1ea3i l\u1edbn h\u01a1n 0", null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                Display.getDisplay(TerrainMidlet.instance).setCurrent(alert, displayable);
                return;
            }
            SkillSettingsForm.gravity = gravityValue;
            SkillSettingsForm.powerFactor = powerValue;
            SkillSettingsForm.windFactor = windValue;
            SkillSettingsForm.maxPower = powerLimit;
            this.skillChoice = (ChoiceGroup)super.get(1);
            this.saveSettings();
        }
        Display.getDisplay(TerrainMidlet.instance).setCurrent(GameCanvas.instance);
    }
    
    public static void drawTrajectory(final Graphics graphics, final EquipPreviewRenderer equipPreviewRenderer) {
        graphics.setColor(16711680);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.drawString(" " + String.valueOf(equipPreviewRenderer.hp) + "/" + String.valueOf(equipPreviewRenderer.maxHp), equipPreviewRenderer.x, equipPreviewRenderer.y - 50, 33);
        if (!SkillSettingsForm.showAim) {
            return;
        }
        if (!PlayerManager.isLocalTurn()) {
            return;
        }
        if (!equipPreviewRenderer.equals(PlayerManager.getCurrentPlayer())) {
            return;
        }
        equipPreviewRenderer.maxPower = SkillSettingsForm.maxPower;
        graphics.setColor(255);
        float fromX = equipPreviewRenderer.x;
        float fromY = equipPreviewRenderer.y - 11;
        float toX = 0.0f;
        float toY = 0.0f;
        float stepX = equipPreviewRenderer.velocityX;
        float stepY = equipPreviewRenderer.velocityY;
        final float windX = (float)(Math.cos(Math.toRadians(BattleScreen.windAngle)) * BattleScreen.windStrength * SkillSettingsForm.windFactor / 100.0);
        final float windY = (float)(Math.sin(Math.toRadians(BattleScreen.windAngle)) * BattleScreen.windStrength * SkillSettingsForm.windFactor / 100.0 - SkillSettingsForm.gravity);
        // Predicted flight path, drawn as 100 connected segments
        for (int i = 0; i < 100; ++i) {
            toX = fromX + (stepX + windX / 2.0f) * SkillSettingsForm.powerFactor;
            toY = fromY - (stepY + windY / 2.0f) * SkillSettingsForm.powerFactor;
            stepX += windX;
            stepY += windY;
            graphics.drawLine((int)fromX, (int)fromY, (int)toX, (int)toY);
            fromX = toX;
            fromY = toY;
        }
        if (SkillSettingsForm.skillIndex == 2) {
            graphics.setColor(16711680);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            graphics.drawString(new StringBuffer().append(2).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 2.7), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 2.7), 33);
            graphics.drawString(new StringBuffer().append(3).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 3.7), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 3.7), 33);
            graphics.drawString(new StringBuffer().append(4).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 4.7), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 4.7), 33);
            graphics.drawString(new StringBuffer().append(5).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 5.7), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 5.7), 33);
            graphics.drawString(new StringBuffer().append(6).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 6.67), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 6.67), 33);
            graphics.drawString(new StringBuffer().append(7).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 7.67), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 7.67), 33);
            graphics.drawString(new StringBuffer().append(8).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 8.67), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 8.67), 33);
            graphics.drawString(new StringBuffer().append(9).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 9.66), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 9.66), 33);
            graphics.drawString(new StringBuffer().append(10).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 10.66), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 10.66), 33);
            graphics.drawString(new StringBuffer().append(11).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 11.66), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 11.66), 33);
            graphics.drawString(new StringBuffer().append(12).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 12.66), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 12.66), 33);
            graphics.drawString(new StringBuffer().append(13).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 13.66), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 13.66), 33);
            graphics.drawString(new StringBuffer().append(14).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 14.66), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 14.66), 33);
            graphics.drawString(new StringBuffer().append(15).toString(), equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 15.66), equipPreviewRenderer.y - (int)(equipPreviewRenderer.velocityY * 15.66), 33);
            graphics.setColor(1048320);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            graphics.drawString(new StringBuffer().append("89\u00b0").toString(), equipPreviewRenderer.x - 35, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("88\u00b0").toString(), equipPreviewRenderer.x + 35, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("87\u00b0").toString(), equipPreviewRenderer.x - 70, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("86\u00b0").toString(), equipPreviewRenderer.x + 70, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("85\u00b0").toString(), equipPreviewRenderer.x - 105, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("84\u00b0").toString(), equipPreviewRenderer.x + 105, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("83\u00b0").toString(), equipPreviewRenderer.x - 140, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("82\u00b0").toString(), equipPreviewRenderer.x + 140, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("81\u00b0").toString(), equipPreviewRenderer.x - 175, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("80\u00b0").toString(), equipPreviewRenderer.x + 175, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("79\u00b0").toString(), equipPreviewRenderer.x - 210, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("78\u00b0").toString(), equipPreviewRenderer.x + 210, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("77\u00b0").toString(), equipPreviewRenderer.x - 245, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("76\u00b0").toString(), equipPreviewRenderer.x + 245, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("75\u00b0").toString(), equipPreviewRenderer.x - 280, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("74\u00b0").toString(), equipPreviewRenderer.x + 280, equipPreviewRenderer.y - 40, 33);
        }
        if (SkillSettingsForm.skillIndex == 3) {
            graphics.setColor(16724991);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            graphics.drawString(new StringBuffer().append("89\u00b0").toString(), equipPreviewRenderer.x - 70, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("88\u00b0").toString(), equipPreviewRenderer.x + 70, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("87\u00b0").toString(), equipPreviewRenderer.x - 140, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("86\u00b0").toString(), equipPreviewRenderer.x + 140, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("85\u00b0").toString(), equipPreviewRenderer.x - 210, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("84\u00b0").toString(), equipPreviewRenderer.x + 210, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("83\u00b0").toString(), equipPreviewRenderer.x - 280, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("82\u00b0").toString(), equipPreviewRenderer.x + 280, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("81\u00b0").toString(), equipPreviewRenderer.x - 350, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("80\u00b0").toString(), equipPreviewRenderer.x + 350, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("79\u00b0").toString(), equipPreviewRenderer.x - 420, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("78\u00b0").toString(), equipPreviewRenderer.x + 420, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("77\u00b0").toString(), equipPreviewRenderer.x - 490, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("76\u00b0").toString(), equipPreviewRenderer.x + 490, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("75\u00b0").toString(), equipPreviewRenderer.x - 560, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("74\u00b0").toString(), equipPreviewRenderer.x + 560, equipPreviewRenderer.y - 40, 33);
        }
        if (SkillSettingsForm.skillIndex == 4 || SkillSettingsForm.skillIndex == 6) {
            graphics.setColor(255);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            graphics.drawString(new StringBuffer().append("89\u00b0").toString(), equipPreviewRenderer.x - 80, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("88\u00b0").toString(), equipPreviewRenderer.x + 80, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("87\u00b0").toString(), equipPreviewRenderer.x - 160, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("86\u00b0").toString(), equipPreviewRenderer.x + 160, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("85\u00b0").toString(), equipPreviewRenderer.x - 240, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("84\u00b0").toString(), equipPreviewRenderer.x + 240, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("83\u00b0").toString(), equipPreviewRenderer.x - 320, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("82\u00b0").toString(), equipPreviewRenderer.x + 320, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("81\u00b0").toString(), equipPreviewRenderer.x - 400, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("80\u00b0").toString(), equipPreviewRenderer.x + 400, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("79\u00b0").toString(), equipPreviewRenderer.x - 480, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("78\u00b0").toString(), equipPreviewRenderer.x + 480, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("77\u00b0").toString(), equipPreviewRenderer.x - 560, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("76\u00b0").toString(), equipPreviewRenderer.x + 560, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("75\u00b0").toString(), equipPreviewRenderer.x - 640, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("74\u00b0").toString(), equipPreviewRenderer.x + 640, equipPreviewRenderer.y - 40, 33);
        }
        if (SkillSettingsForm.skillIndex == 5) {
            graphics.setColor(16737792);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            graphics.drawString(new StringBuffer().append("89\u00b0").toString(), equipPreviewRenderer.x - 60, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("88\u00b0").toString(), equipPreviewRenderer.x + 60, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("87\u00b0").toString(), equipPreviewRenderer.x - 120, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("86\u00b0").toString(), equipPreviewRenderer.x + 120, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("85\u00b0").toString(), equipPreviewRenderer.x - 180, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("84\u00b0").toString(), equipPreviewRenderer.x + 180, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("83\u00b0").toString(), equipPreviewRenderer.x - 240, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("82\u00b0").toString(), equipPreviewRenderer.x + 240, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("81\u00b0").toString(), equipPreviewRenderer.x - 300, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("80\u00b0").toString(), equipPreviewRenderer.x + 300, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("79\u00b0").toString(), equipPreviewRenderer.x - 360, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("78\u00b0").toString(), equipPreviewRenderer.x + 360, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("77\u00b0").toString(), equipPreviewRenderer.x - 420, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("76\u00b0").toString(), equipPreviewRenderer.x + 420, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("75\u00b0").toString(), equipPreviewRenderer.x - 480, equipPreviewRenderer.y - 40, 33);
            graphics.drawString(new StringBuffer().append("74\u00b0").toString(), equipPreviewRenderer.x + 480, equipPreviewRenderer.y - 40, 33);
        }
        if (SkillSettingsForm.skillIndex != 1 && SkillSettingsForm.skillIndex != 2) {
            graphics.setColor(16711680);
            graphics.drawLine(equipPreviewRenderer.x, equipPreviewRenderer.y - 11, equipPreviewRenderer.x + (int)(equipPreviewRenderer.velocityX * 100), equipPreviewRenderer.y - 11 - (int)(equipPreviewRenderer.velocityY * 100));
        }
    }
    
    public static void addMenuItems(final Vector vector) {
        vector.insertElementAt(new Button("C\u00c0I \u0110\u1eb6T", new OpenSettingsAction()), 0);
        vector.insertElementAt(new Button(String.valueOf(String.valueOf(String.valueOf(SkillSettingsForm.showAim ? "\u1ea8N" : "HI\u1ec6N"))).concat(" Q\u0168Y \u0110\u1ea0O VI\u00caN \u0110\u1ea0N "), new ToggleAimLineAction()), 1);
        vector.insertElementAt(new Button("TI\u1ec6N \u00cdCH", new wapviptienich(1)), 2);
    }
    
    public void saveSettings() {
        RecordStore store = null;
        ByteArrayOutputStream byteStream = null;
        DataOutputStream dataOutputStream = null;
        byte[] byteArray = null;
        try {
            byteStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteStream);
            dataOutputStream.writeFloat(SkillSettingsForm.gravity);
            dataOutputStream.writeFloat(SkillSettingsForm.powerFactor);
            dataOutputStream.writeFloat(SkillSettingsForm.windFactor);
            dataOutputStream.writeInt(SkillSettingsForm.maxPower);
            dataOutputStream.writeInt(SkillSettingsForm.skillIndex);
            dataOutputStream.writeBoolean(SkillSettingsForm.showAim);
            dataOutputStream.flush();
            dataOutputStream.close();
            byteStream.flush();
            store = RecordStore.openRecordStore("Army_v6.5_skill", true);
            byteArray = byteStream.toByteArray();
            byteStream.close();
            if (store.getNumRecords() == 0) {
                store.addRecord(byteArray, 0, byteArray.length);
            }
            else {
                store.setRecord(1, byteArray, 0, byteArray.length);
            }
            store.closeRecordStore();
        }
        catch (Exception ex) {}
    }
    
    public void itemStateChanged(final Item item) {
        // only a new choice of preset fills the fields; an edited field keeps what was typed
        if (item != this.skillChoice) {
            return;
        }
        SkillSettingsForm.skillIndex = 1;
        switch (this.skillChoice.getSelectedIndex()) {
            case 0: {
                SkillSettingsForm.skillIndex = 1;
                break;
            }
            case 1: {
                ((TextField)super.get(2)).setString(heso.dx_String());
                ((TextField)super.get(3)).setString(heso.dy_String());
                ((TextField)super.get(4)).setString(heso.dz_String());
                SkillSettingsForm.skillIndex = 2;
                break;
            }
            case 2: {
                ((TextField)super.get(2)).setString(heso.bx_String());
                ((TextField)super.get(3)).setString(heso.by_String());
                ((TextField)super.get(4)).setString(heso.bz_String());
                SkillSettingsForm.skillIndex = 3;
                break;
            }
            case 3: {
                ((TextField)super.get(2)).setString(heso.cx_String());
                ((TextField)super.get(3)).setString(heso.cy_String());
                ((TextField)super.get(4)).setString(heso.cz_String());
                SkillSettingsForm.skillIndex = 4;
                break;
            }
            case 4: {
                ((TextField)super.get(2)).setString(heso.ax_String());
                ((TextField)super.get(3)).setString(heso.ay_String());
                ((TextField)super.get(4)).setString(heso.az_String());
                SkillSettingsForm.skillIndex = 5;
                break;
            }
            case 5: {
                ((TextField)super.get(2)).setString(heso.ex_String());
                ((TextField)super.get(3)).setString(heso.ey_String());
                ((TextField)super.get(4)).setString(heso.ez_String());
                SkillSettingsForm.skillIndex = 6;
                break;
            }
            case 6: {
                ((TextField)super.get(2)).setString(heso.fx_String());
                ((TextField)super.get(3)).setString(heso.fy_String());
                ((TextField)super.get(4)).setString(heso.fz_String());
                SkillSettingsForm.skillIndex = 7;
                break;
            }
        }
    }
    
    public SkillSettingsForm() {
        super(new String(new char[] { ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ' }));
        this.presetNames = new String[] { "Static", "Chicky + Tarzan", "Grannos", "Rocketer", "Gunner", "Bay + B52", "Bom ph\u00e1 \u0111\u1ea5t" };
        this.skillChoice = new ChoiceGroup("C\u00e0i nhanh h\u1ec7 s\u1ed1 cho:", Choice.EXCLUSIVE, this.presetNames, null);
        this.skillChoice.setSelectedIndex(SkillSettingsForm.skillIndex - 1, true);
        super.append(new TextField("L\u1ef1c b\u1eafn t\u1ed1i \u0111a:", heso.lb_String(), 10, TextField.NUMERIC));
        super.append(this.skillChoice);
        super.append(new TextField("Tr\u1ecdng l\u1ef1c:", String.valueOf(new Float(SkillSettingsForm.gravity)), 10, TextField.DECIMAL));
        super.append(new TextField("H\u1ec7 s\u1ed1 l\u1ef1c:", String.valueOf(new Float(SkillSettingsForm.powerFactor)), 10, TextField.DECIMAL));
        super.append(new TextField("H\u1ec7 s\u1ed1 gi\u00f3:", String.valueOf(new Float(SkillSettingsForm.windFactor)), 10, TextField.DECIMAL));
        super.addCommand(new Command("OK", Command.OK, 1));
        super.addCommand(new Command("Cancel", Command.BACK, 1));
        super.setCommandListener(this);
        super.setItemStateListener(this);
    }
}
