package io.legado.app.ui.association;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The verification-code screen, so far only as the type the binding factory's default kind
 * inflates for (its layout inflater); its own views and flow come with its feature.
 */
public class VerificationCodeActivity extends AppCompatActivity {
}
