/*
 * Empty marker interface that several model classes implement to share one type.
 */
package hd.wallpaper.live.parallax.Model;

public interface IModel {
}
