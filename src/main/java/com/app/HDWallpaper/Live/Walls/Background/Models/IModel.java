package com.app.HDWallpaper.Live.Walls.Background.Models;

/**
 * Marks a model that a request parses from a server reply and hands to its listener.
 */
public interface IModel {
}
