package imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Shows the image at a content, file or resource URI in an image view.
 */
public class ImageLoader
{
    private String uri;

    /**
     * The context is not used. Each call returns a new loader.
     */
    public static ImageLoader with(Context context)
    {
        return new ImageLoader();
    }

    public ImageLoader load(String uri)
    {
        this.uri = uri;
        return this;
    }

    public void into(ImageView imageView)
    {
        // setImageURI decodes the image on the calling thread.
        imageView.setImageURI(Uri.parse(uri));
    }
}
