/*
 * Gson parsing of hand-written backend JSON into the app's model classes, run under Robolectric.
 * Each test parses one reply shape: a wallpaper list, a category and a banner, a login, and a
 * page-size extra. It then reads the values back through the getters, so a key that no longer maps
 * to its field shows up as a failed equality.
 */
package hd.wallpaper.live.parallax.Model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A backend reply, with the keys the app's parsers read, fills the Gson models. */
@RunWith(RobolectricTestRunner.class)
public class ModelParseTest {

    private final Gson gson = new Gson();

    @Test
    public void wallpaperListReplyFillsWallpapers() {
        // movements and speed_division arrive as comma-separated strings and layers as a JSON
        // array, yet all three come back as String arrays.
        String reply = "{\"result\":true,\"msg\":\"ok\",\"available_ids\":\"'7','9'\","
                + "\"wallpaper_folder_path\":\"http://h/walls/\",\"list\":[{\"img_id\":\"7\",\"img_name\":\"Lake\","
                + "\"cat_id\":\"3\",\"img_path_thumbnail\":\"t7.png\",\"movements\":\"1,2,3\",\"speed_division\":\"4,5\","
                + "\"layers\":[\"a.png\",\"b.png\"],\"type\":\"0\",\"video_path\":\"v7.mp4\"}]}";
        WallpaperInfoModel model = gson.fromJson(reply, WallpaperInfoModel.class);
        // Key result is read through getStatus here, and list through getData below.
        assertTrue(model.getStatus());
        // available_ids is returned verbatim, single quotes included.
        assertEquals("'7','9'", model.getAvailableIds());
        assertEquals("http://h/walls/", model.getWallpaperFolderPath());
        Wallpaper w = model.getData().get(0);
        assertEquals("7", w.getImgId());
        assertEquals("Lake", w.getImgName());
        assertEquals("3", w.getCatId());
        assertArrayEquals(new String[]{"1", "2", "3"}, w.getMovements());
        assertArrayEquals(new String[]{"4", "5"}, w.getSpeed_division());
        assertArrayEquals(new String[]{"a.png", "b.png"}, w.getLayers());
        assertEquals("0", w.getType());
        assertEquals("v7.mp4", w.getVideoPath());
    }

    @Test
    public void categoryAndBannerKeys() {
        Category c = gson.fromJson("{\"category_id\":\"5\",\"Name\":\"Nature\",\"image_path\":\"n.png\",\"tags\":\"tree\"}",
                Category.class);
        assertEquals("5", c.getCategoryId());
        assertEquals("Nature", c.getName());
        assertEquals("n.png", c.getImagePath());
        assertEquals("tree", c.getTags());
        Banner b = gson.fromJson("{\"category_id\":\"5\",\"type_id\":\"7\",\"type\":\"banner_Ad\",\"path\":\"b.png\","
                + "\"cat_name\":\"Nature\",\"action_url\":\"u\"}", Banner.class);
        assertEquals("7", b.getType_id());
        assertEquals("banner_Ad", b.getType());
        assertEquals("b.png", b.getPath());
        assertEquals("Nature", b.getCat_name());
    }

    @Test
    public void loginReplyFillsUserInfo() {
        String reply = "{\"result\":true,\"u_id\":\"42\",\"is_pro\":\"0\",\"isNewUser\":true,"
                + "\"fav_ids\":\"'3','8'\",\"category\":[{\"category_id\":\"1\",\"Name\":\"Nature\"}],"
                + "\"splash\":[{\"img_id\":\"9\",\"img1\":\"s.png\"}],\"extra\":{\"share_text\":\"Try it\","
                + "\"filter_home\":\"1\"}}";
        UserInfoModel user = gson.fromJson(reply, UserInfoModel.class);
        assertTrue(user.getResult());
        assertEquals("42", user.getUId());
        assertTrue(user.getIsNewUser());
        assertEquals("Nature", user.getCategory().get(0).getName());
        assertEquals("s.png", user.getSplash().get(0).getImg1());
        assertEquals("Try it", user.getExtra().getShareText());
        // getLike is read only after updateDataLike, which turns fav_ids' quoted list '3','8' into
        // the plain ids 3 and 8.
        user.updateDataLike();
        assertEquals(java.util.Arrays.asList("3", "8"), user.getLike());
    }

    @Test
    public void extraFallsBackToDefaultPageSize() {
        // A numeric string is parsed as given, 12 here.
        assertEquals(12, gson.fromJson("{\"pagination_limit\":\"12\"}", Extra.class).getPagination_limit());
        // A non-numeric value such as "many" yields the default of 30.
        assertEquals(30, gson.fromJson("{\"pagination_limit\":\"many\"}", Extra.class).getPagination_limit());
    }
}
