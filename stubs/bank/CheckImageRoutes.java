package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the bank's API server: cheque images (app.checkimages.CheckImagesApi, POST /v1/checkimages/GetCheckImages
 * with {AuthToken, Id, Source}) of a transaction that has one (CanViewImage) or of an approval item with a CheckImage
 * property. Answers both sides as PNG in Base64, Side "1" front and "2" back, drawn from the item's amount.
 */
public class CheckImageRoutes implements Routes {

    @Override
    public void register(BankServer s) {
        s.route("POST", "/v1/checkimages/GetCheckImages", call -> {
            BankServer.User u = call.requireUser();
            String id = String.valueOf(call.string("Id"));
            JsonObject item = null;
            for (List<JsonObject> list : u.transactions.values()) {
                for (JsonObject t : list) {
                    if (t.get("Id").getAsString().equals(id) && t.get("CanViewImage").getAsBoolean()) {
                        item = t;
                    }
                }
            }
            for (JsonObject a : ApprovalRoutes.approvals(u)) {
                for (JsonElement p : a.getAsJsonArray("Properties")) {
                    JsonObject property = p.getAsJsonObject();
                    if ("CheckImage".equals(property.get("Name").getAsString())
                            && (id.equals(property.get("Value").getAsString()) || id.equals(a.get("Id").getAsString()))) {
                        item = a;
                    }
                }
            }
            if (item == null) {
                throw BankServer.error(404, "ImageNotFound");
            }
            JsonArray images = new JsonArray();
            for (int side = 1; side <= 2; side++) {
                JsonObject image = new JsonObject();
                image.addProperty("Data", draw(item.get("Amount").getAsBigDecimal().abs().movePointRight(2).longValue(), side));
                image.addProperty("ImageId", id + "-" + side);
                image.addProperty("Side", String.valueOf(side));
                images.add(image);
            }
            JsonObject o = BankServer.success();
            o.add("Images", images);
            return BankServer.ok(o);
        });
    }

    /** A cheque side: the front carries the amount in cents as a bar code line, the back endorsement lines. */
    static String draw(long cents, int side) throws java.io.IOException {
        BufferedImage image = new BufferedImage(480, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(side == 1 ? new Color(0xE8F0E0) : Color.WHITE);
        g.fillRect(0, 0, 480, 200);
        g.setColor(Color.DARK_GRAY);
        g.drawRect(4, 4, 471, 191);
        if (side == 1) {
            String digits = Long.toString(cents);
            for (int i = 0; i < digits.length(); i++) {
                g.fillRect(20 + i * 24, 170 - (digits.charAt(i) - '0') * 4, 12, 4 + (digits.charAt(i) - '0') * 4);
            }
        } else {
            for (int y = 40; y < 120; y += 25) {
                g.drawLine(300, y, 460, y);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
